package catalogue.offers.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.binding2.ExpandedCardBinding
import app.prinetia.PrinetiaProduct
import app.profile2.PeriodType
import app.resources.AppStrings
import app.resources.ColorIds
import app.resources.DrawableIds
import app.resources2.ColorRes
import androidx.core.content.res.ResourcesCompat
import app.image.ImageLoader2
import app.image.ImageRequestBuilder
import java.time.LocalDate
import java.time.YearMonth
import java.time.temporal.ChronoUnit
import placeholders.PlaceholderRes

/**
 * Адаптер для списка товаров
 */
class ProductAdapter(
    private val imageLoader: ImageLoader2,
    private val onClickItem: ProductClickListener
) : RecyclerView.Adapter<ProductAdapter.ProductViewHolder>() {

    private companion object {
        /**
         * Значение шести месяцев
         */
        private const val MAGIC_SIX_MONTH = 6L

        /**
         * Значение одного месяца
         */
        private const val MAGIC_ONE_MONTH = 1L

        /**
         * Значение для двух месяцев
         */
        private const val MAGIC_TWO_MONTH = 2L
    }

    /**
     * Хранит список товаров
     */
    private var products: List<PrinetiaProduct> = listOf()

    /**
     * хранит лейблы для товаров
     */
    private var tags: Map<Int, String> = mapOf()

    /**
     * Холдер карточки товара
     */
    class ProductViewHolder(private val binding: ExpandedCardBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Обработчик нажатия на товар
         */
        private fun onProductClick(onClickItem: ProductClickListener, product: PrinetiaProduct, it: View?) {
            onClickItem.onProductClick(product)
        }

        /**
         * Получаем тайп медикамента
         * @param date дата окончания срока годности
         * @return тип медикамента в зависимости от срока годности
         */
        private fun getDurationBadge(date: LocalDate?) =
            date?.let {
                // Months are counted between calendar months, not exact days, so today's day of
                // month is ignored. For example, from any day in March to any day in September is
                // 6, and from March to April is 1 even if only one day is left.
                val currentDate = LocalDate.now()
                val monthsBetween = ChronoUnit.MONTHS.between(
                    YearMonth.from(currentDate),
                    YearMonth.from(it)
                )
                when {
                    // More than six whole calendar months ahead shows no badge.
                    monthsBetween > MAGIC_SIX_MONTH -> {
                        null
                    }
                    // Two to six calendar months ahead, inclusive, get the six-month badge.
                    monthsBetween in MAGIC_TWO_MONTH..MAGIC_SIX_MONTH -> PeriodType.SIX_MONTH
                    // Zero or one calendar month ahead gets the one-month badge, but only while
                    // the expiry date is not already past. Past dates, including negative month
                    // counts, fall through to null.
                    monthsBetween <= MAGIC_ONE_MONTH && !isDateAfter(currentDate, it) -> PeriodType.ONE_MONTH
                    else -> null
                }
            }

        /**
         * Лейбл закидывает
         * @param tags хранит лейблы для товаров
         * @return лейбл
         */
        private fun getTagText(product: PrinetiaProduct, tags: Map<Int, String>): String {
            // Yields an empty string when no tag exists for this product id, so a recycled holder
            // never keeps the previous product's tag.
            return tags.filter { it.key == product.productId }.values.firstOrNull().orEmpty()
        }

        /**
         * Проверяет, что первая дата позже второй
         */
        private fun isDateAfter(date1: LocalDate, date2: LocalDate): Boolean = date1.isAfter(date2)

        /**
         * Подгружает картинку по ссылке из интернета, если не находит картинку ставит дефолтный плейсхолдер
         * @param url ссылка для загрузки картинки
         */
        private fun loadPicture(url: String?, imageLoader: ImageLoader2, imageView: ImageView) {
            // An empty URL is treated like null and goes straight to the placeholder instead of
            // making a request for nothing.
            if (!url.isNullOrEmpty()) {
                imageLoader.load(url, imageView) {
                    applyImagePlaceholder()
                }
            } else {
                imageLoader.load(PlaceholderRes.placeholder, imageView) {
                    applyFallbackImage()
                }
            }
        }

        /**
         * Применяет фоновое изображение для фоллбэка при загрузке картинки
         */
        private fun ImageRequestBuilder.applyFallbackImage() {
            placeholder(PlaceholderRes.placeholder)
            fitCenter()
            dontAnimate()
        }

        /**
         * Применяет фоновое изображение для плейсхолдера при загрузке картинки
         */
        private fun ImageRequestBuilder.applyImagePlaceholder() {
            placeholder(PlaceholderRes.placeholder)
            fitCenter()
            dontAnimate()
        }

        fun bind(
            product: PrinetiaProduct,
            imageLoader: ImageLoader2,
            tags: Map<Int, String>,
            onClickItem: ProductClickListener
        ) {
            binding.root.setOnClickListener { onProductClick(onClickItem, product, it) }
            /** Обрабатывает тип показываемого ярлыка
             * [PeriodType.ONE_MONTH] ярлык создан на случай если до конца срока годности остался 1 месяц
             * [PeriodType.SIX_MONTH] ярлык создан на случай если до конца срока годности остилось меньше 6 месяцев
             * null если до конца срока его годности осталось более 6 месяцев
             */
            when (getDurationBadge(product.expireDate)) {
                // Every branch sets the text, and the two badge branches also set the background,
                // so a recycled view does not show the badge of the item it held before.
                PeriodType.ONE_MONTH -> {
                    binding.durationTextView.text = binding.root.resources.getString(AppStrings.expiry_one_month)
                    binding.durationTextView.setBackgroundResource(DrawableIds.bg_expiry_one_month)
                    binding.durationTextView.isVisible = true
                }
                PeriodType.SIX_MONTH -> {
                    binding.durationTextView.text = binding.root.resources.getString(AppStrings.expiry_six_months)
                    binding.durationTextView.setBackgroundResource(DrawableIds.bg_expiry_six_months)
                    binding.durationTextView.isVisible = true
                }
                else -> {
                    // The text is cleared as well as hidden, so stale text cannot reappear if
                    // visibility is later switched on.
                    binding.durationTextView.text = ""
                    binding.durationTextView.isVisible = false
                }
            }
            binding.priceText.text = product.productDescription
            // тэг товара
            binding.badgeText.text = getTagText(product, tags)
            // срок годности
            product.expireDate?.let {
                // Months 1 to 9 use the padded format string and months 10 to 12 the plain one.
                // The month is passed as its number string, for example "3" for March.
                when (it.month.value) {
                    in 1..9 -> binding.subtitleText.text = binding.root.resources.getString(
                        AppStrings.expiry_date_padded,
                        it.month.value.toString(),
                        it.year.toString()
                    )
                    else -> binding.subtitleText.text = binding.root.resources.getString(
                        AppStrings.expiry_date,
                        it.month.value.toString(),
                        it.year.toString()
                    )
                }
                val currentDate = LocalDate.now()
                // A date strictly before today gets the expired colour. Expiry today still counts
                // as valid, which matches the badge check above.
                if (isDateAfter(currentDate, it)) {
                    binding.subtitleText.setTextColor(
                        ResourcesCompat.getColor(
                            binding.root.resources,
                            ColorIds.expired_date,
                            null
                        )
                    )
                } else {
                    binding.subtitleText.setTextColor(
                        ResourcesCompat.getColor(
                            binding.root.resources,
                            ColorRes.text_default,
                            null
                        )
                    )
                }
            } ?: kotlin.run { binding.subtitleText.text = "" }
            // количество
            binding.titleText.text =
                binding.root.resources.getString(AppStrings.amount_format, product.amount)
            // картинка
            loadPicture(product.image, imageLoader, binding.pictureImageView)
        }
    }

    /**
     * Создает новый ViewHolder
     * @param parent view, в которую будет добавлен элемент
     * @return новый ViewHolder
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        val container = ExpandedCardBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ProductViewHolder(container)
    }

    /**
     * Уведомляет об изменении значения
     * @param products список
     */
    fun setProducts(products: List<PrinetiaProduct>) {
        // A copy is stored, so later changes to the caller's list do not affect the adapter until
        // this is called again.
        this.products = products.toList()
        // The whole list is redrawn because no diff is computed.
        notifyDataSetChanged()
    }

    /**
     * Уведомляет об изменении лейбла
     * @param tags хранит лейблы
     */
    fun setTags(tags: Map<Int, String>) {
        // Tags are not followed by a notify call, so visible rows show new tags only on their next
        // bind.
        this.tags = tags
    }

    /**
     * Получает значения хранящие товары из аптеки
     */
    override fun getItemCount(): Int = products.size


    /**
     * Обновляет view с товаром новыми данными
     * @param holder ViewHolder обновления в список
     * @param position позиция от которой берет значение из списка
     */
    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        // Tags are passed on every bind, so the latest map applies to each row as it is bound.
        holder.bind(products[position], imageLoader, tags, onClickItem)
    }
}
