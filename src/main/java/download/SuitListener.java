package download;

/** The suit picker SuitAdapter reports to. */
public interface SuitListener {
}
