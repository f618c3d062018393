package ru.sylalio.lanmenix.talvirio.ui.view.period.interval

import android.text.Editable
import periods.Period

sealed class InputValidation {

	data object Valid : InputValidation()

	data class LimitExceeded(val unit: Period) : InputValidation()

	data object InsignificantZero : InputValidation()

	/**
	 * A leading zero turns the whole input into empty text; a count above unit.maxCount is capped
	 * to maxCount.
	 */
	companion object {
		private fun validate(input: Editable, unit: Period): InputValidation {
			var result: InputValidation = Valid
			if (input.isNotEmpty()) {
				if (input[0] == '0') {
					result = InsignificantZero
				}
				// toInt assumes digits only; an overflowing count is checked after the
				// leading-zero test, so it takes precedence.
				if (input.toString().toInt() > unit.maxCount) {
					result = LimitExceeded(unit)
				}
			}
			return result
		}

		/**
		 * Проверка соответствия переданого для валидации значения ограничениям,
		 * накладываемым на текущую единицу для исходного периода
		 * @param input значение для валидации ограничений по периоду (не валидируемое)
		 * @param unit единица из периода, по ограничениям которого необходимо проверить значение
		 * @return значение удовлетворяющее ограничениям по периоду
		 */
		fun sanitize(input: Editable, unit: Period): CharSequence {
			val validation = validate(input, unit)
			return when (validation) {
				is InsignificantZero -> ""
				is LimitExceeded     -> unit.maxCount.toString()
				else                 -> input
			}
		}
	}
}
