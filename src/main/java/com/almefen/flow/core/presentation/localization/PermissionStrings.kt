package com.almefen.flow.core.presentation.localization

/**
 * Локализованные строки **одного** permission-блока онбординга.
 *
 * @property sectionTitle Заголовок секции.
 * @property intro Основной paragraph — зачем приложению это permission.
 * @property granted Paragraph — permission уже выдано.
 * @property skipped Paragraph — permission пропущено / недоступно.
 *   `null`, если такого текста нет.
 * @property skippedResponse Текст ответа после нажатия «Пропустить».
 *   `null`, если такого текста нет.
 * @property denied Paragraph — permission отклонено, но его можно запросить повторно.
 * @property permanentlyDenied Paragraph — permission отклонено **навсегда**.
 */
data class PermissionStrings(
    val sectionTitle: String,
    val intro: String,
    val granted: String,
    val skipped: String? = null,
    val skippedResponse: String? = null,
    val denied: String,
    val permanentlyDenied: String,
)
