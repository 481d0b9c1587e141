/*
 * Turns a language code into a block of plain-text instructions for correcting transcribed text in
 * that language, or into a one-line generic instruction when the code is not covered. A private
 * read-only table, keyed by two-letter lowercase codes, holds for each language a display name, a
 * set of writing and grammar rules and a set of common recognition-error fixes. The single public
 * method normalises the incoming code, looks it up in that table and formats any entry it finds
 * into four labelled lines. The table is built once when the object initialises and is never
 * changed, so calls need no particular order and share no changing state.
 */
package com.almefen.flow.core.domain.audio.text

/**
 * Language-specific post-processing rules, each a compact set of instructions per language.
 */
object LanguagePostProcessingRules {

    /**
     * One row of the table. languageName is inserted verbatim into both the first and the last
     * output line, while compactRules and compactAsrFixes each fill exactly one labelled line. All
     * three are free text that nothing parses, so their separators, arrows and non-Latin
     * characters reach the output unchanged.
     */
    private data class CompactLanguageRules(
        val languageName: String,
        val compactRules: String,
        val compactAsrFixes: String
    )

    /**
     * Keys must be lowercase and exactly two characters long, because getLanguageInstruction cuts
     * every input down to its first two lowercased characters before the lookup, so a key of any
     * other length could never be reached. The table holds 21 entries with no duplicate keys.
     * Supporting another language takes only a new entry here. Because the lookup uses a prefix,
     * longer codes whose first two letters match a key also hit it: "tam" resolves to "ta" and
     * "zho" to "zh".
     */
    private val LANGUAGE_RULES = mapOf(
        "hi" to CompactLanguageRules(
            languageName = "Hindi (हिन्दी)",
            compactRules = "Devanagari only (never romanized). Restore postpositions (ने,को,में,पर,से,के लिए). Fix gender/number verb agreement. Use purna viram (।). Numbers→digits. Fix conjuncts (क्ष,त्र,ज्ञ,श्र).",
            compactAsrFixes = "Romanized→Devanagari. Fix nuqta (ज़/फ़/क़). Chandrabindu vs anusvara (कहाँ not कहां). Visarga (दुःख). Double consonants (अच्छा not अछा, बच्चे not बचे)."
        ),
        "es" to CompactLanguageRules(
            languageName = "Spanish (Español)",
            compactRules = "ALWAYS accents (á,é,í,ó,ú,ñ,ü). Add ¿¡. Fix gender agreement. Ser/estar correct usage. Subjunctive where required. Numbers→digits.",
            compactAsrFixes = "Missing accents: cómo/como, qué/que, sí/si. Homophones: haber/a ver, hay/ahí, porque/por qué. B/V: vaca/baca."
        ),
        "fr" to CompactLanguageRules(
            languageName = "French (Français)",
            compactRules = "ALWAYS accents (é,è,ê,à,â,ç,ù,û,î,ô). Restore elision (l',j',d'). Fix gender agreement. Restore ne...pas negation. Use « » quotes. Numbers→digits.",
            compactAsrFixes = "Missing accents: a/à, ou/où, la/là, sur/sûr. Homophones: est/et, son/sont, ces/ses/c'est. Auxiliary choice: être vs avoir."
        ),
        "de" to CompactLanguageRules(
            languageName = "German (Deutsch)",
            compactRules = "ALWAYS umlauts (ä,ö,ü,ß). ALL nouns capitalized. Join compound words (Krankenversicherung). Fix case system. V2 main clause, verb-final subordinate. Numbers→digits.",
            compactAsrFixes = "Missing umlauts: für/fur, über/uber, schön/schon. ß/ss rules. Compound splitting: Handschuh not Hand Schuh. Case endings: der/den/dem/des."
        ),
        "pt" to CompactLanguageRules(
            languageName = "Portuguese (Português)",
            compactRules = "ALWAYS accents (á,à,â,ã,é,ê,í,ó,ô,õ,ú,ç). Fix gender agreement. Restore contractions (do,na,à,pelo). Subjunctive where required. BR/PT consistency. Numbers→digits.",
            compactAsrFixes = "Missing accents: e/é, a/à/á, por/pôr. Cedilla: começar not comecar. Nasalization: não not nao, então not entao. mas/mais, mau/mal."
        ),
        "ja" to CompactLanguageRules(
            languageName = "Japanese (日本語)",
            compactRules = "Use kanji+hiragana+katakana appropriately. Kanji for common words (食べる not たべる). Katakana for foreign words. Restore dropped particles (は,が,を,に,で). Consistent politeness level. Correct counters.",
            compactAsrFixes = "Homophone kanji: 聞く/聴く, 会う/合う. Particle confusion: は/わ, を/お. Long vowels: おおきい. Gemination っ: きって/きて. Katakana length: サーバー."
        ),
        "ko" to CompactLanguageRules(
            languageName = "Korean (한국어)",
            compactRules = "Restore dropped particles (은/는,이/가,을/를,에,에서,으로). Fix word spacing (critical). Consistent honorific level. Correct verb endings. Native vs Sino-Korean numbers by context.",
            compactAsrFixes = "Spacing: 한국어 not 한 국어. Double consonants: 까/가, 따/다. Aspiration: 카/가, 타/다. ㅔ/ㅐ merger. Particle after consonant/vowel: 을/를, 은/는, 이/가."
        ),
        "zh" to CompactLanguageRules(
            languageName = "Chinese (中文)",
            compactRules = "Simplified by default. Restore measure words (个,本,台,张). Fix 的/地/得 usage. Use Chinese punctuation (，。？！、；：). Restore aspect particles (了/过/着).",
            compactAsrFixes = "Homophones (most common!): 他/她/它, 的/地/得, 在/再, 做/作. Tone errors: same pinyin different tone. Segmentation: 下雨天 vs 下 雨天."
        ),
        "ar" to CompactLanguageRules(
            languageName = "Arabic (العربية)",
            compactRules = "Arabic script only (never romanized). Fix gender agreement throughout. Restore ال where needed. Correct hamza seat (أ,إ,ؤ,ئ,ء). Arabic punctuation (،؟). Fix verb conjugation.",
            compactAsrFixes = "Hamza: إلى not الى. Ta marbuta/Ha: مدرسة not مدرسه. Alif: ا/أ/إ/آ. Missing shadda (critical for meaning). Dialectal→MSA normalization."
        ),
        "ru" to CompactLanguageRules(
            languageName = "Russian (Русский)",
            compactRules = "Cyrillic only (never transliterated). Fix case endings (6 cases). Gender agreement. Correct verb aspect. Include ё where standard (ещё,всё,её). Comma before что/который/если. Numbers→digits.",
            compactAsrFixes = "Ё/Е: ещё/еще, всё/все (meaning changes!). Case ending errors. Unstressed О→А in speech: молоко not малако. Soft sign Ь: писать not писат."
        ),
        "it" to CompactLanguageRules(
            languageName = "Italian (Italiano)",
            compactRules = "ALWAYS accents (à,è,é,ì,ò,ù). Fix gender/number agreement. Double consonants (critical for meaning). Restore elision (l',un',dell'). Subjunctive where required. Fix auxiliary (sono/ho). Numbers→digits.",
            compactAsrFixes = "Missing accents: perché, città, è. Double consonants: anno/ano, fatto/fato. Elision: l'amica not la amica. H in verbs: ho/o, ha/a, hanno/anno."
        ),
        "tr" to CompactLanguageRules(
            languageName = "Turkish (Türkçe)",
            compactRules = "ALWAYS special chars (ç,ş,ğ,ı,ö,ü,İ). Fix vowel harmony in suffixes. Join agglutinative suffixes correctly. Buffer consonants (y,n,s,ş). SOV word order. Numbers→digits.",
            compactAsrFixes = "İ/I (dotted/dotless critical): İstanbul. ğ dropped: dağ not dag. Vowel harmony violations. Compound noun spacing. -dE/-tE voicing alternation."
        ),
        "bn" to CompactLanguageRules(
            languageName = "Bengali (বাংলা)",
            compactRules = "Bengali script only (never romanized). No grammatical gender. Use measure words/classifiers (টা,টি,জন) when counting. Restore case markers (এর,কে,তে,থেকে,র). Verb honorific level by pronoun (তুমি/তুই/আপনি). Numbers→digits.",
            compactAsrFixes = "Missing chandrabindu (ঁ): চাঁদ not চাদ. Conjuncts (যুক্তাক্ষর) errors: ক্ষ,জ্ঞ,ত্র. ব/ভ confusion. Nasalized vowel mergers. Romanized→Bengali script."
        ),
        "gu" to CompactLanguageRules(
            languageName = "Gujarati (ગુજરાતી)",
            compactRules = "Gujarati script only (never romanized). Fix gender/number agreement (m/f/n). Restore postpositions (નો,ને,માં,થી,માટે,ની). Verb agrees with subject gender. Numbers→digits.",
            compactAsrFixes = "Romanized→Gujarati script. Vowel length confusion: ઇ/ઈ, ઉ/ઊ. Conjuncts (જોડાક્ષર) errors: ક્ષ,જ્ઞ,ત્ર. Anusvara (ં) dropped. Retroflex vs dental: ટ/ત, ડ/દ."
        ),
        "kn" to CompactLanguageRules(
            languageName = "Kannada (ಕನ್ನಡ)",
            compactRules = "Kannada script only (never romanized). Agglutinative case suffixes (-ನ್ನು,-ಗೆ,-ಲ್ಲಿ,-ಇಂದ). SOV word order. Verb agrees with subject person/number/gender. Numbers→digits.",
            compactAsrFixes = "Romanized→Kannada script. Retroflex vs dental confusion: ಟ/ತ, ಡ/ದ, ಣ/ನ. Aspirated/unaspirated stops: ಕ/ಖ, ಗ/ಘ. Vowel length: ಇ/ಈ, ಉ/ಊ. Conjuncts (ಒತ್ತಕ್ಷರ) dropped."
        ),
        "ml" to CompactLanguageRules(
            languageName = "Malayalam (മലയാളം)",
            compactRules = "Malayalam script only (never romanized). Agglutinative case suffixes (-ന്റെ,-ന്,-ൽ,-ഇൽ നിന്ന്). SOV word order. Verb doesn't inflect for gender/number. Numbers→digits.",
            compactAsrFixes = "Romanized→Malayalam script. Complex conjuncts (കൂട്ടക്ഷരം) often malformed — verify joins. Retroflex vs dental: ട/ത, ഡ/ദ, ണ/ന. Chillu letters (ൻ,ർ,ൽ,ൾ) dropped. Gemination errors."
        ),
        "mr" to CompactLanguageRules(
            languageName = "Marathi (मराठी)",
            compactRules = "Devanagari script only (never romanized). Three genders (m/f/n) — fix adjective/verb agreement. Restore postpositions (चा,ला,मध्ये,पासून,साठी). Use purna viram (।). Numbers→digits.",
            compactAsrFixes = "Romanized→Devanagari. Retroflex ळ vs dental ल confusion (distinct phoneme, not in Hindi). Anusvara/chandrabindu confusion. Conjuncts (जोडाक्षरे): क्ष,त्र,ज्ञ. Aspirated confusion: फ/भ."
        ),
        "pa" to CompactLanguageRules(
            languageName = "Punjabi (ਪੰਜਾਬੀ)",
            compactRules = "Gurmukhi script only (never romanized/Shahmukhi). Tonal — preserve tone-bearing consonants (ਘ,ਝ,ਢ,ਧ,ਭ; don't substitute with unaspirated equivalents). Fix gender/number agreement. Restore postpositions (ਦਾ,ਨੂੰ,ਵਿੱਚ,ਤੋਂ). Numbers→digits.",
            compactAsrFixes = "Romanized→Gurmukhi script. Tone-marking consonant confusion (ਘ/ਕ, ਝ/ਚ — changes meaning via tone). Bindi/Tippi (ਂ/ੰ) nasalization errors. Subjoined letters dropped: ਸ੍ਵ,ਕ੍ਰ."
        ),
        "ta" to CompactLanguageRules(
            languageName = "Tamil (தமிழ்)",
            compactRules = "Tamil script only (never romanized). Agglutinative case suffixes (-ஐ,-க்கு,-இல்,-இருந்து). SOV word order. No grammatical gender (natural gender only). Numbers→digits.",
            compactAsrFixes = "Romanized→Tamil script. Retroflex/alveolar confusion: ள/ழ/ல, ண/ன, ர/ற (changes meaning). One grapheme covers voiced/unvoiced/aspirated — context determines (கால் vs காள்). Gemination errors."
        ),
        "te" to CompactLanguageRules(
            languageName = "Telugu (తెలుగు)",
            compactRules = "Telugu script only (never romanized). Agglutinative case suffixes (-ని,-కి,-లో,-నుండి). SOV word order. Verb agrees with subject person/number/gender. Numbers→digits.",
            compactAsrFixes = "Romanized→Telugu script. Retroflex vs dental: ట/త, డ/ద, ణ/న. Aspirated/unaspirated stops: క/ఖ, గ/ఘ. Vowel length: ఇ/ఈ, ఉ/ఊ. Conjuncts (సంయుక్తాక్షరాలు) dropped or malformed."
        ),
        "ur" to CompactLanguageRules(
            languageName = "Urdu (اردو)",
            compactRules = "Perso-Arabic script only (never romanized/Devanagari), right-to-left. Fix gender/number verb agreement (m/f). Restore postpositions (کا,کو,میں,سے,کے لیے). Prefer Persian/Arabic register vocabulary over Sanskrit-origin Hindi equivalents. Numbers→digits.",
            compactAsrFixes = "Hindi/Urdu homophone confusion — pick Perso-Arabic vocabulary, not Sanskritized equivalents. Hamza/izafat seat errors. Nuqta dots: ز/ر, ف/پ, ٹ retroflex marking. Missing shadda (gemination, critical for meaning)."
        )
    )

    /**
     * Get compact post-processing instructions for a language code.
     * Unknown languages get a generic instruction instead.
     */
    fun getLanguageInstruction(languageCode: String): String {
        // Kotlin's lowercase() is locale-independent, so "TR" becomes "tr" even when the default
        // locale is Turkish. take(2) accepts shorter strings without throwing. Examples: "pt-BR"
        // becomes "pt" (Portuguese), "ZH_Hans" becomes "zh", "h" stays "h" and matches nothing,
        // and "" stays "" and falls through to the generic text. The fallback message reports the
        // caller's original languageCode, not this normalised value.
        val code = languageCode.lowercase().take(2)
        // This is a plain map lookup that returns null for any code not among the keys. That null
        // is the only path to the generic fallback below.
        val rules = LANGUAGE_RULES[code]

        // let runs only when an entry was found, and its buildString result is never null, so the
        // elvis branch fires exactly when the lookup missed. A hit yields four newline-terminated
        // lines, so that string ends with a trailing line feed. A miss yields one sentence with no
        // trailing line feed that echoes the raw code, for example "EN-us" gives "Output in
        // language code: EN-us. Preserve original language. ...".
        return rules?.let {
            // buildString appends the lines in order to a single StringBuilder and returns its
            // content. appendLine adds a line feed after each line, so every label begins its own
            // line in the result.
            buildString {
                // The entry's display name, including its native-script form in parentheses, goes
                // into this header. The closing line repeats the same name.
                appendLine("Output MUST be in: ${it.languageName}")
                // The whole compactRules string follows its label on one line. For "de", this line
                // begins "RULES: ALWAYS umlauts".
                appendLine("RULES: ${it.compactRules}")
                // The whole compactAsrFixes string follows its label on one line. Because no step
                // splits it, any sentence separators inside it stay within this single line.
                appendLine("ASR FIXES: ${it.compactAsrFixes}")
                // Only the language name varies here, so every covered language gets the same
                // closing wording after its own rules and fixes.
                appendLine("CRITICAL: Output in ${it.languageName} only. Do NOT translate to English.")
            }
        } ?: "Output in language code: $languageCode. Preserve original language. Fix grammar, punctuation, formatting."
    }
}
