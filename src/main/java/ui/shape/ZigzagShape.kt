package ui.shape

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

/**
 * Кастомный Shape для нижней "зигзагридной" границы.
 *
 * @param points   количество зубьев
 * @param depth    глубина зуба (в Dp, от нижней границы вверх)
 */
class ZigzagShape(
   private val points: Int = 7,
   private val depth: Dp = 16.dp
) : Shape {
   /**
    * The top edge is straight and the bottom edge is cut into teeth whose tips reach the bottom
    * border.
    */
   override fun createOutline(
      size: Size,
      layoutDirection: LayoutDirection,
      density: Density
   ): Outline {
      val path = Path()

      val zigHeightPx = with(density) { depth.toPx() }
      val left = 0f
      val top = 0f
      val right = size.width
      val bottom = size.height

      // Example: width 700px with 7 points gives a 100px tooth step, so the tip sits 50px right of
      // each tooth base.
      val zigStep = (right - left) / points

      // Начало строящегося path
      path.apply {
         moveTo(left, top)  // верхний-лево
         lineTo(right, top) // верхний-право

         // Правая сторона вниз до зуб-поверхности
         lineTo(right, bottom - zigHeightPx)

         // Построим поверхность с зуб-формами снизу до ее левой границы
         for (i in points - 1 downTo 0) {
            val x = left + i * zigStep
            val zigRight = x + zigStep / 2

            // Вершина зуба (по центру, на нижней границе)
            lineTo(zigRight, bottom)
            // Левое основание зуба
            lineTo(x, bottom - zigHeightPx)
         }

         // Замкнём левую сторону
         lineTo(left, top)
         close()
      }

      return Outline.Generic(path)
   }
}
