/*
 * Returns (num1 + num2 + num3) / denominator; a zero denominator gives infinity or NaN rather than
 * throwing.
 */
package app.gallery;

public final class MathUtil {
    public static double divideSum(double num1, double num2, double num3, double denominator) {
        double temp1 = num1 + num2;
        double temp2 = temp1 + num3;
        double result = (temp2) / denominator;
        return result;
    }
}
