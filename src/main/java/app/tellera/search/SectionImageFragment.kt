/*
 * Shows a single image whose resource id comes from SelectionViewModel. The view observes titles
 * and then sets the selection from the section number passed to newInstance.
 */
package app.tellera.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.binding2.SingleImageBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.viewmodel.SelectionViewModel

class SectionImageFragment : Fragment() {

    private var binding: SingleImageBinding? = null
    private val requireBinding get() = binding!!

    private val viewModel: SelectionViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = SingleImageBinding.inflate(inflater, container, false)

        // Set up the LiveData observer to update the UI with the section image
        viewModel.titles.observe(viewLifecycleOwner) { resId ->
            requireBinding.image.setImageResource(resId!!)
        }

        // The fallback 1 applies only when arguments is null; a bundle without SEC_NUM gives
        // getInt's default of 0. The observer above is already registered on the view lifecycle,
        // so it receives whatever titles holds after this call.
        viewModel.setSelection(
            arguments?.getInt(SEC_NUM) ?: 1
        )
        return requireBinding.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    companion object ImageFactory {
        private const val SEC_NUM = "section_number"

        /**
         * sectionNumber is what setSelection receives when the view is created.
         */
        fun newInstance(sectionNumber: Int): SectionImageFragment {
            return SectionImageFragment().apply {
                arguments = Bundle().apply {
                    putInt(SEC_NUM, sectionNumber)
                }
            }
        }
    }
}
