/*
 * Emits a box node holding Surfaces.ColoredSurface in topColor, then a column node into which the
 * caller's content is invoked; categories is a fixed list of four hot keys. UserInfoContainer
 * follows Compose's restart-group protocol. It folds __changed__ and __default__ into a dirty mask
 * with three bits per parameter and uses that mask to choose between the body and composer.L(). It
 * then substitutes defaults for modifier and topColor, and finally registers
 * UserInfoContainerRecompose to replay the call.
 */
package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.u5_2
import l0.w3_2

/**
 * All four entries share one icon and each gets its own default CardItem.
 */
public val categories: List<ELKHotKey> = listOf<ELKHotKey>(
  ELKHotKey(
    widget = "Недвижимость",
    icon = "https://vk.com/sticker/1-6157-512",
    model = CardItem(),
  ),
  ELKHotKey(
    widget = "Оплата",
    icon = "https://vk.com/sticker/1-6157-512",
    model = CardItem(),
  ),
  ELKHotKey(
    widget = "Избранное",
    icon = "https://vk.com/sticker/1-6157-512",
    model = CardItem(),
  ),
  ELKHotKey(
    widget = "Корзина",
    icon = "https://vk.com/sticker/1-6157-512",
    model = CardItem(),
  ),
)

public fun UserInfoContainer(
  modifier: d2.o_2?,
  topColor: Long,
  content: en.n_2,
  __composer__: Composer,
  __changed__: Int,
  __default__: Int,
) {
  val composer = __composer__.startRestartGroup(-1693248978)
  // Default bits are 1 for modifier, 2 for topColor and 4 for content; in dirty, modifier owns
  // slot 0xe, topColor 0x70 and content 0x380.
  val defaultModifier = __default__ and 1
  var dirty: Int
  var modifier = modifier
  var topColor = topColor
  if (defaultModifier != 0) {
    // A defaulted modifier gets 6 without any comparison; otherwise an empty caller slot gets 4 if
    // composer.U(modifier) is true, else 2.
    dirty = __changed__ or 6
  } else if (__changed__ and 0xe == 0) {
    dirty = (if (composer.U(modifier)) 4 else 2) or __changed__
  } else {
    dirty = __changed__
  }
  if (__changed__ and 0x70 == 0) {
    // Only a non-defaulted topColor is compared: a changed one gets 32, while an unchanged or
    // defaulted one gets 16.
    dirty = dirty or if (__default__ and 2 == 0 && composer.changed(topColor)) 32 else 16
  }
  if (__default__ and 4 != 0) {
    // A defaulted content gets 0x180, which is 256 and 128 together.
    dirty = dirty or 0x180
  } else if (__changed__ and 0x380 == 0) {
    dirty = dirty or if (composer.E(content)) 256 else 128
  }

  // The mask 0x2db checks bit 0 plus the low and high bit of each slot. It equals 146 (2+16+128)
  // only when bit 0 is clear and every slot has its low bit set and high bit clear.
  if (dirty and 0x2db == 146 && composer.i()) {
    composer.L()
  } else {
    composer.F()
    if (__changed__ and 1 != 0 && !composer.N()) {
      composer.L()
      if (__default__ and 2 != 0) {
        // A defaulted topColor has its slot cleared on both branches, so the 0x70 bits passed to
        // ColoredSurface carry no comparison result for it.
        dirty = dirty and 0x70.inv()
      }
    } else {
      // Defaults are substituted only in this branch: modifier becomes d2.o_2.l0_3 and topColor
      // comes from ButtonColorsProvider.getTopColor.
      if (defaultModifier != 0) {
        modifier = d2.o_2.l0_3
      }
      if (__default__ and 2 != 0) {
        topColor = ButtonColorsProvider.getTopColor(k2.s1_2.b, composer)
        dirty = dirty and 0x70.inv()
      }
    }
    composer.w()
    if (isTraceInProgress()) {
      traceEventStart(-1693248978, dirty, -1,
          "sid.sdk.ui.base_components.container.UserInfoContainer (UserInfoContainer.kt:38)")
    }

    // Outer box node
    val box = l0.d2_2.a(w3_2.h(modifier, 0.0f, 1, null), l0.f2_2.Min)
    val alignment = d2.e_2.a
    val boxPolicy = l0.s_2.i(alignment.o(), false)
    val boxKeyHash = androidx.compose.runtime.m_2.a(composer, 0)
    val boxLocals = composer.r()
    val boxModifier = d2.k_2.f(composer, box)
    val node = c3.g_2.h0
    val boxFactory = node.b()
    if (composer.j() == null) {
      androidx.compose.runtime.m_2.d()
    }
    composer.H()
    if (composer.f()) {
      composer.K(boxFactory)
    } else {
      composer.s()
    }
    val boxUpdater = u5_2.c(composer)
    u5_2.i(boxUpdater, boxPolicy, node.f())
    u5_2.i(boxUpdater, boxLocals, node.h())
    val setBoxKeyHash = node.c()
    if (boxUpdater.f() || boxUpdater.C() != boxKeyHash) {
      ComposeNodeHelpers.setCompositeKeyHash(boxKeyHash, boxUpdater, boxKeyHash, setBoxKeyHash)
    }
    u5_2.i(boxUpdater, boxModifier, node.g())

    val companion = d2.o_2.l0_3
    // topColor is the second argument here as well, so its 0x70 slot passes straight through, with
    // fixed bits OR-ed in for the rest.
    Surfaces.ColoredSurface(
      w3_2.d(w3_2.h(l0.d3_2.r(companion, 0.0f, Dimens.topPadding, 0.0f, 0.0f, 13, null), 0.0f, 1, null),
          0.0f, 1, null),
      topColor, 0.0f, 0.0f, null, null, null, null, UserInfoContainerLambdas.topContent, composer,
      dirty and 0x70 or 0x6000006, 252,
    )

    // Inner column node
    val column = l0.d3_2.r(w3_2.d(w3_2.h(companion, 0.0f, 1, null), 0.0f, 1, null), 0.0f, 0.0f, 0.0f,
        Dimens.bottomPadding, 7, null)
    val verticalArrangement = l0.j_2.a.e()
    val horizontalAlignment = alignment.g()
    // Moves content's slot from 0x380 to 0x1c00. For example, a changed content (256) yields
    // 0x9b6, and 0x9b6 shr 6 and 0x70 or 6 is 38, which is 32 in content's own argument slot plus
    // 6 in the first slot.
    val contentChanged = dirty shl 3 and 0x1c00 or 0x1b6
    val columnPolicy = l0.f0_2.a(verticalArrangement, horizontalAlignment, composer, 54)
    val columnKeyHash = androidx.compose.runtime.m_2.a(composer, 0)
    val columnLocals = composer.r()
    val columnModifier = d2.k_2.f(composer, column)
    val columnFactory = node.b()
    if (composer.j() == null) {
      androidx.compose.runtime.m_2.d()
    }
    composer.H()
    if (composer.f()) {
      composer.K(columnFactory)
    } else {
      composer.s()
    }
    val columnUpdater = u5_2.c(composer)
    u5_2.i(columnUpdater, columnPolicy, node.f())
    u5_2.i(columnUpdater, columnLocals, node.h())
    val setColumnKeyHash = node.c()
    if (columnUpdater.f() || columnUpdater.C() != columnKeyHash) {
      ComposeNodeHelpers.setCompositeKeyHash(columnKeyHash, columnUpdater, columnKeyHash, setColumnKeyHash)
    }
    u5_2.i(columnUpdater, columnModifier, node.g())
    content.invoke(l0.j0_2.a, composer, contentChanged shr 6 and 0x70 or 6)
    composer.v()
    composer.v()
    if (isTraceInProgress()) {
      traceEventEnd()
    }
  }
  // Returns early when there is no scope. Otherwise the possibly defaulted modifier and topColor
  // are captured together with the original __changed__ and __default__.
  val endRestartGroup = composer.endRestartGroup() ?: return
  endRestartGroup.updateScope(
    UserInfoContainerRecompose(modifier, topColor, content, __changed__, __default__),
  )
}
