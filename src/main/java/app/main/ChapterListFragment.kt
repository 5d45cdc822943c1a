/*
 * Shows the Class 9 subjects in a one-column RecyclerView and opens Class9Activity for the tapped
 * subject. The view binding is created in onCreateView, the list is wired up in onViewCreated, and
 * the binding is dropped in onDestroyView. That order matters because the binding getter throws
 * outside that window. A tap goes from the adapter's listener to openChapter, which sends the
 * subject title and its index as intent extras.
 */
package app.main

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import app.adapter.SubjectAdapter
import app.databinding.FragmentListBinding
import app.model.MainModel
import com.vellalin.ncertsolutionhindi.R
import com.vellalin.ncertsolutionhindi.board_12.Class9Activity

class ChapterListFragment : Fragment() {

	/**
	 * Non-null only between onCreateView and onDestroyView; clearing it afterwards stops the
	 * fragment from holding a destroyed view hierarchy.
	 */
	private var _binding: FragmentListBinding? = null
	/**
	 * Lives on the fragment rather than the view, so it keeps its entries when the view is
	 * destroyed and recreated.
	 */
	private val items = ArrayList<MainModel>()
	
	lateinit var subjectAdapter: SubjectAdapter

	private val binding get() = _binding!!

	private fun setupRecycler(view: View) {
		
		// subjectAdapter is lateinit and is only assigned when a context is present; it is read a
		// few lines below, and reading it unset throws UninitializedPropertyAccessException.
		this.context?.let { 
			subjectAdapter = SubjectAdapter(items, it, object : SubjectAdapter.OnItemClickListener {
				override fun onItemClick(position: Int, image: ImageView) {
					openChapter(position, Class9Activity::class.java)
				}
			})
		}
		// A span count of 1 makes the grid behave like a plain vertical list.
		val layoutManager = GridLayoutManager(requireActivity(), 1)
		binding.recyclerView.let {
			it.setHasFixedSize(true)
			it.layoutManager = layoutManager
			it.adapter = subjectAdapter
		}
		// Filling only when empty means a recreated view reuses the six existing entries instead
		// of appending duplicates.
		if (items.isEmpty()) {
			populateSubjects()
		}
	}

	private fun populateSubjects() {
		items.apply {
			add(MainModel("कक्षा 9 गणित", R.drawable.ic_maths))
			add(MainModel("कक्षा 9 विज्ञान", R.drawable.ic_science))
			add(MainModel("कक्षा 9 सामाजिक अध्ययन", R.drawable.ic_social_studies))
			add(MainModel("कक्षा 9 अंग्रेज़ी", R.drawable.ic_english))
			// Only these last two subject names come from string resources; the first four are
			// literals.
			add(MainModel("कक्षा 9 ${getString(R.string.fifth_subject)}", R.drawable.ic_hindi))
			add(MainModel("कक्षा 9 ${getString(R.string.sixth_subject)}", R.drawable.ic_sanskrit))
		}
	}

	private fun openChapter(position: Int, cls: Class<*>) {
		val intent = Intent(requireActivity(), cls)
		// position indexes into items, so for the third row the extras are the social studies
		// title and 2.
		intent.putExtra(AppConstants.subjectNameKey, items[position].title)
		intent.putExtra(AppConstants.positionKey, position)
		startActivity(intent)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		setupRecycler(view)
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		_binding = FragmentListBinding.inflate(inflater, container, false)
		return binding.root
	}

	override fun onDestroyView() {
		super.onDestroyView()
		_binding = null
	}

	companion object
}
