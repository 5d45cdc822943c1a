package p4

import l4.n_2

/** Stand-in for Firebase Remote Config's settings builder function (not served). */
object a_2 {
    fun b(init: (n_2.b_2) -> Unit): n_2 = n_2.b_2().also(init).build()
}
