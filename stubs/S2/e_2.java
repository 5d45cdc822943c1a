package S2;

/** Stand-in for the Play services task listener (not served), under the name the code uses. */
public interface e_2<T> {
    void a(j_2<T> task);
}
