/*
 * Shows a popup listing a company's name, INN, KPP, OGRN and address, and is created through
 * Builder. The base init runs first, inflating the base layout with empty text. This class's init
 * then inflates its own layout, replaces view and popupWindow, looks up the five text views and
 * binds the constructor strings into them. Horizontal placement and show come from the base class;
 * only the vertical offset is overridden.
 */
package swipe

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import app.resources2.LayoutIds
import app.resources2.ViewIds
import app.ui.DimensionUtils

/**
 * Попап с деталями компании: ИНН, КПП, ОГРН и адрес.
 */
class CompanyDetailsPopup(context: Context, anchorView: View, private val name: String, private val inn: String, private val kpp: String, private val ogrn: String, private val address: String) : BasePopup(context, anchorView, "") {

   /**
    * These are initialized to null before the init block runs, so the lookups made in init are
    * kept. A view missing from the layout stays null, and bindTexts skips its text.
    */
   private var nameTextView: TextView? = null
   private var innTextView: TextView? = null
   private var kppTextView: TextView? = null
   private var ogrnTextView: TextView? = null
   private var addressTextView: TextView? = null

   /**
    * Puts the popup's top 16dp below the anchor's vertical center. With a 100px anchor and 16dp =
    * 32px, y = -50 + 32 = -18.
    */
   override fun getYOffset(): Int =
      -(anchorView.height / 2) + DimensionUtils.dpToPx(16)

   init {
      (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater)?.let { localInflater ->
         view = localInflater.inflate(LayoutIds.popupCompanyDetails, null)
         popupWindow = PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true)
         nameTextView = view.findViewById(ViewIds.companyName)
         innTextView = view.findViewById(ViewIds.companyInn)
         kppTextView = view.findViewById(ViewIds.companyKpp)
         ogrnTextView = view.findViewById(ViewIds.companyOgrn)
         addressTextView = view.findViewById(ViewIds.companyAddress)
         bindTexts()
      }
   }

   private fun bindTexts() {
      nameTextView?.text = name
      innTextView?.text = inn
      kppTextView?.text = kpp
      ogrnTextView?.text = ogrn
      addressTextView?.text = address
   }

   data class Builder(
      val context: Context,
      val anchorView: View,
      val name: String,
      val inn: String,
      val kpp: String,
      val ogrn: String,
      val address: String
   ) {
      /**
       * Each call inflates fresh views and returns a new popup.
       */
      fun build() = CompanyDetailsPopup(context, anchorView, name, inn, kpp, ogrn, address)
   }
}
