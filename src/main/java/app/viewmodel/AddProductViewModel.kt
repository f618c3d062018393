/*
 * Backs the add-or-edit product screen. It loads aid-kit groups from MedchestInteractor, then
 * adds, moves or deletes the edited product and reports each outcome through LiveData. Loaders and
 * writers run in viewModelScope on Dispatchers.IO, so every stream is updated with postValue. The
 * setters of date, name, quantity, tag and isFormFlag rebuild product, while loadPrinetia swaps in
 * the stored copy with the same id. openFrom picks the target of writes: FirstAidKitGateway for
 * any value other than AID_KIT, including null, and the interactor otherwise.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.profile2.CartAction
import app.firstaidkit.FirstAidKitGateway
import interactor.MedchestInteractor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import mapper.create
import app.prinetia.PrinetiaData
import app.prinetia.PrinetiaProduct
import app.prinetia.AlviDexProduct
import java.time.LocalDate
import ru.sylalio.lanmenix.core.model.nativeclasses.TelleraProductArgs
import ru.sylalio.lanmenix.core.data.model.common.Failure
import ru.sylalio.lanmenix.core.data.model.common.ResultData
import ru.sylalio.lanmenix.core.data.model.common.Success
import ru.sylalio.lanmenix.core.model.enums.tellera.AddProductOpenFrom

class AddProductViewModel(
    private val prinetiaInteractor: MedchestInteractor,
    private val repoPrinetia: FirstAidKitGateway,
    val isEditable: Boolean,
    val productArgs: TelleraProductArgs?,
    val openFrom: AddProductOpenFrom?,
) : ViewModel() {

    /**
     * Typed Any because it carries whatever create builds from the group list; postDefaultName and
     * loadPrinetia are its only writers.
     */
    private val productsLiveData = MutableLiveData<Any>()
    val productsLiveDataView = productsLiveData as LiveData<Any>

    private val resultLiveData = MutableLiveData<Boolean>()
    val resultLiveDataView = resultLiveData as LiveData<Boolean>

    /**
     * Starts false. addSelectedProducts posts false only before the interactor write and posts
     * true after every outcome of both branches, so true here marks a finished add.
     */
    private val loadingLiveData = MutableLiveData(false)
    val loadingLiveDataView = loadingLiveData as LiveData<Boolean>

    private val messageLiveData = MutableLiveData<String?>()
    val messageLiveDataView = messageLiveData as LiveData<String?>

    /**
     * Every post in this class is 0. It is sent after a successful move or aid-kit add, and when
     * loadPrinetia skips posting groups.
     */
    private val countLiveData = MutableLiveData<Int>()
    val countLiveDataView = countLiveData as LiveData<Int>

    private val navigationLiveData = MutableLiveData<CartAction>()
    val navigationLiveDataView = navigationLiveData as LiveData<CartAction>

    fun postDefaultName() = productsLiveData.postValue(prinetiaInteractor.getPrinetia().create(""))

    fun postSelection(isProduct: Boolean) = resultLiveData.postValue(isProduct)

    /**
     * withNewTag is handed to create, and loadProductsByName passes the looked-up name here, so
     * loadProductsByName("Home") ends in create("Home").
     */
    fun loadPrinetia(withNewTag: String = "", isLoadProduction: Boolean = false) = viewModelScope.launch(Dispatchers.IO) {
        when (val data = prinetiaInteractor.fetchPrinetia()) {
            is Success -> {
                // isLoadProduction = true discards a successful fetch, so no groups are posted and
                // the count is reset to 0; a null value takes the same path.
                val medchests = if (isLoadProduction) null else data.value
                if (medchests != null) {
                    productsLiveData.postValue(medchests.create(withNewTag))
                    // Picks up the fresh copy of the product being edited
                    medchests.forEach { prinetia ->
                        prinetia.products.forEach {
                            // If several groups hold an item with this id, the last one visited
                            // wins; an id that matches nothing leaves product as it was.
                            if (it.productId == product.productId) {
                                // Plain assignment, not updateProduct, so the edited fields are
                                // not refreshed from the stored item and the next setter call
                                // rebuilds product from whatever they hold.
                                product = it
                            }
                        }
                    }
                } else {
                    countLiveData.postValue(0)
                }
            }
            is Failure -> messageLiveData.postValue(data.exception?.message)
            else -> messageLiveData.postValue(null)
        }
    }

    fun addSelectedProducts(selectedIndexes: List<Int>) = viewModelScope.launch(Dispatchers.IO) {
        if (openFrom != AddProductOpenFrom.AID_KIT) {
            // Maps the edited product: its productId becomes catalogueProductId, a null image
            // becomes an empty string, repeat is fixed at "0", and a null expireDate falls back to
            // today's date as buyDate.
            val alviDexProduct =
                AlviDexProduct(
                    catalogueProductId = product.productId,
                    name = product.productName,
                    amount = product.amount,
                    image = product.image ?: "",
                    repeat = "0",
                    buyDate = product.expireDate ?: LocalDate.now(),
                )
            val result = repoPrinetia.addAlviDexProduct(alviDexProduct)
            when {
                result.isSuccess -> {
                    loadingLiveData.postValue(true)
                    navigationLiveData.postValue(CartAction.ADD)
                }
                result.isFailure -> {
                    messageLiveData.postValue(result.exceptionOrNull()?.message)
                    loadingLiveData.postValue(true)
                }
                else -> {
                    messageLiveData.postValue(null)
                    loadingLiveData.postValue(true)
                }
            }
        } else {
            // Posted before the suspending interactor call, so observers see false while the
            // aid-kit write runs.
            loadingLiveData.postValue(false)
            when (val data = prinetiaInteractor.addSelectedProducts(selectedIndexes, product)) {
                is Success -> {
                    countLiveData.postValue(0)
                    loadingLiveData.postValue(true)
                }
                is Failure -> {
                    messageLiveData.postValue(data.exception?.message)
                    loadingLiveData.postValue(true)
                }
                else -> {
                    messageLiveData.postValue(null)
                    loadingLiveData.postValue(true)
                }
            }
        }
    }

    /**
     * On success this starts a second coroutine through loadPrinetia with the name as the new tag,
     * so the groups are reloaded after the lookup; createGroup routes here.
     */
    fun loadProductsByName(name: String) = viewModelScope.launch(Dispatchers.IO) {
        when (val data = prinetiaInteractor.loadProductsByName(name)) {
            is Success -> loadPrinetia(name)
            is Failure -> messageLiveData.postValue(data.exception?.message)
            else -> messageLiveData.postValue(null)
        }
    }

    fun deleteProduct() {
        viewModelScope.launch(Dispatchers.IO) {
            // Deletes by the current product's id, so this has no effect on a particular item
            // while the product is still PrinetiaProduct.EMPTY.
            val result = repoPrinetia.deletePrinetia(product.productId)
            when {
                result.isSuccess -> navigationLiveData.postValue(CartAction.DELETE)
                result.isFailure -> messageLiveData.postValue(result.exceptionOrNull()?.message)
                else -> messageLiveData.postValue(null)
            }
        }
    }

    /**
     * Mirrors addSelectedProducts with the same product mapping, but updates by productId instead
     * of adding, posts a count of 0 on success and never touches the loading stream.
     */
    fun moveSelectedProducts(selectedIndexes: List<Int>) = viewModelScope.launch(Dispatchers.IO) {
        if (openFrom != AddProductOpenFrom.AID_KIT) {
            val alviDexProduct =
                AlviDexProduct(
                    catalogueProductId = product.productId,
                    name = product.productName,
                    amount = product.amount,
                    image = product.image ?: "",
                    repeat = "0",
                    buyDate = product.expireDate ?: LocalDate.now(),
                )
            val result = repoPrinetia.updateAlviDexProduct(product.productId, alviDexProduct)
            when {
                result.isSuccess -> countLiveData.postValue(0)
                result.isFailure -> messageLiveData.postValue(result.exceptionOrNull()?.message)
                else -> messageLiveData.postValue(null)
            }
        } else {
            when (val data = prinetiaInteractor.moveSelectedProducts(product.productId, selectedIndexes, product)) {
                is Success -> countLiveData.postValue(0)
                is Failure -> messageLiveData.postValue(data.exception?.message)
                else -> messageLiveData.postValue(null)
            }
        }
    }

    /**
     * Each setter below calls updateProduct, which rebuilds product from all five edited fields at
     * once. For example, if loadPrinetia swapped in an item with amount 3, setting date alone
     * resets amount to quantity, 1 unless set.
     */
    var date: LocalDate? = null
        set(date) {
            field = date
            updateProduct(product)
        }

    var name = ""
        set(value) {
            field = value
            updateProduct(product)
        }

    var quantity = 1
        set(quantity) {
            field = quantity
            updateProduct(product)
        }

    var tag: String? = null
        set(tag) {
            field = tag
            updateProduct(product)
        }

    var isFormFlag = false
        set(form) {
            field = form
            updateProduct(product)
        }
    /**
     * Plain flags with no rebuild; isDatePickerVisible and isCreationTypeVisible below read and
     * write them.
     */
    var stateFlag = false
    var optionFlag = false
    var selectedList = emptyList<PrinetiaProduct>()
    var indexList = emptyList<Int>()
    /**
     * The current product is replaced by loadPrinetia, and again by updateProduct on every field
     * change.
     */
    var product = PrinetiaProduct.EMPTY
    var productList = emptyList<PrinetiaData>()

    // Rebuilds the product from the currently edited fields
    private fun updateProduct(productNew: PrinetiaProduct) {
        // Ids come from productNew and image from the current product; each rebuild resets
        // duration to null and isSelected to false and copies isFormFlag into isArchived.
        product = PrinetiaProduct(
            productId = productNew.productId,
            catalogueProductId = productNew.catalogueProductId,
            productName = name,
            productDescription = productNew.productName,
            amount = quantity,
            expireDate = date,
            image = product.image,
            comment = tag,
            duration = null,
            isArchived = isFormFlag,
            isSelected = false,
        )
    }

    private companion object

    // The add-product sheet's names (AddProductBottomSheet) for the form state above, and its group chips.
    var prinetiaGroups: List<PrinetiaData> by this::productList
    var selectedGroupIds: List<Int> by this::indexList
    /**
     * Both isFormFlag and formFlag would compile a setter named setFormFlag, so the JVM names are
     * changed; writes still pass through isFormFlag's setter and rebuild product.
     */
    @get:JvmName("getSheetFormFlag")
    @set:JvmName("setSheetFormFlag")
    var formFlag: Boolean by this::isFormFlag
    var isDatePickerVisible: Boolean by this::stateFlag
    var isCreationTypeVisible: Boolean by this::optionFlag

    /** The group chips the sheet shows: each group's id and name, then the "new group" chip (-100). */
    var tags: List<Pair<Int, String>> = emptyList()

    /** Creates the group [title] and loads the groups again with it selected. */
    fun createGroup(title: String) = loadProductsByName(title)

    /** After a save: the chip list folds up again ([closeAfterSave]) or stays open. */
    fun submitSelection(closeAfterSave: Boolean) = postSelection(closeAfterSave)
}
