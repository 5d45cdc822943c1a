/*
 * Inflates fragment_list and pairs its root view with the RecyclerView found by id; the
 * constructor is private, so inflate is the only way to get a binding.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vellalin.ncertsolutionhindi.R

/** View binding of fragment_list.xml. */
class FragmentListBinding private constructor(val root: View, val recyclerView: RecyclerView) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentListBinding {
            // With attachToParent true, LayoutInflater adds the layout to parent and returns
            // parent, so the id lookup then searches the parent.
            val root = inflater.inflate(R.layout.fragment_list, parent, attachToParent)
            return FragmentListBinding(root, root.findViewById(R.id.recyclerView))
        }
    }
}
