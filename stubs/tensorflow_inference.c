/* Stand-in for the native library tensorflow_inference, which Main_earse_act_easres loads in a
 * static block. The model it held can't be had; this empty library only lets the screen load. */
