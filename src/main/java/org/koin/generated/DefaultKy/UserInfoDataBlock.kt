package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height

/**
 * Информационный блок пользователя: заголовок и строка с телефоном.
 *
 * @param modifier Модификатор для кастомизации внешнего вида контейнера
 * @param title Заголовок; если null, не отображается
 * @param phone Информация о телефоне; если null, строка с телефоном не отображается
 * @param phoneColor Цвет телефона
 * @param phoneLabel Заголовок телефона
 * @param item Данные карточки
 * @param onClick Обработчик кликов по строке с телефоном
 */
@Composable
fun UserInfoDataBlock(
   modifier: Modifier = Modifier,
   title: String? = null,
   phone: String? = null,
   phoneColor: Color = Color.a(),
   phoneLabel: String? = null,
   item: CardItem? = null,
   onClick : ((TypeUserInfoDataBlock) -> Unit)? = null
){

   Column(
       modifier = modifier,
       horizontalAlignment = Alignment.g(),
   ) {
       // A null title draws nothing, and a null phone drops both the spacer and the phone row.
       // With both null the column is empty.
       if (title != null) UserInfoBlockTitle(title)
       if (phone != null) {
           // The spacer sits inside the phone branch, so there is never a gap without a phone row.
           Spacer(Modifier.height(SpaceHeightCollection.c0))
           UserInfoTextPhone(text = phone, label = phoneLabel, item = item, state = phoneColor, onClick = onClick)
       }
   }
}
