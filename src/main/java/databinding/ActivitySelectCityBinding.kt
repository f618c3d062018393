/*
 * Wraps the city selection layout's views. Once a SelectCityViewModel is set, every edit of the
 * search field is pushed into that model's query. The viewModel setter manages the one shared
 * TextWatcher, so repeated assignments never register it twice.
 */
package databinding

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import ru.sylalio.lanmenix.R
import ru.sylalio.lanmenix.selectsityscreen.SelectCityViewModel

/** Binding of activity_select_city.xml; its view model variable takes the search field's text as the query. */
class ActivitySelectCityBinding private constructor(
    private val rootView: View,
    @JvmField val searchInputLayout: View,
    @JvmField val searchEditText: EditText,
    @JvmField val regionsGroup: View,
    @JvmField val regionsList: RecyclerView,
    @JvmField val emptyGroup: View,
    @JvmField val errorGroup: View,
) : ViewBinding {

    override fun getRoot(): View = rootView

    /**
     * Stored only; nothing in this class reads it.
     */
    var lifecycleOwner: LifecycleOwner? = null

    var viewModel: SelectCityViewModel? = null
        set(value) {
            field = value
            // Removing the watcher before adding it keeps one registration however often the model
            // is swapped. Setting null leaves the watcher removed.
            searchEditText.removeTextChangedListener(queryWatcher)
            if (value != null) searchEditText.addTextChangedListener(queryWatcher)
        }

    /**
     * This is declared after viewModel, but the setter runs only on assignment after construction,
     * so queryWatcher is already initialised by then.
     */
    private val queryWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        override fun afterTextChanged(s: Editable?) {
            // Reads viewModel at each edit, so the text goes to whichever model is set at that
            // moment. A null Editable is sent as empty text.
            viewModel?.getQueryMutable()?.value = s?.toString().orEmpty()
        }
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivitySelectCityBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivitySelectCityBinding {
            val root = inflater.inflate(R.layout.activity_select_city, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * Finds each child by id once. The root is kept as a plain View, with no cast.
         */
        @JvmStatic
        fun bind(rootView: View): ActivitySelectCityBinding = ActivitySelectCityBinding(
            rootView,
            rootView.findViewById(R.id.search_input_layout),
            rootView.findViewById(R.id.search_edit_text),
            rootView.findViewById(R.id.regions_group),
            rootView.findViewById(R.id.regions_list),
            rootView.findViewById(R.id.empty_group),
            rootView.findViewById(R.id.error_group),
        )
    }
}
