package S2;

/** Stand-in for the Play services cancellation token type (not served); only named by the code. */
public abstract class a_2 {
}
