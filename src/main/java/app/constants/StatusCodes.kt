/*
 * Holds named integer constants for status values and, in the nested EventCodes, for event values.
 * Each name spells out its own number, so code that uses them reads the same as raw literals.
 * Being const val, they are inlined at compile time, so changing a value means rebuilding every
 * user. Nothing here maps them to meanings or groups them beyond the blank-line blocks.
 */
package app.constants

/**
 * Declaration order is not numeric (153 sits between 133 and 134, and 124 sits among the 500s), so
 * look values up by name, not by position.
 */
object StatusCodes {
    /**
     * Values range from 101 to 9002; several appear in both three- and four-digit forms, such as
     * 210 and 2101 or 204 and 2041, and these are distinct constants.
     */
    const val STATUS_101 = 101
    const val STATUS_110 = 110
    const val STATUS_111 = 111
    const val STATUS_112 = 112
    const val STATUS_113 = 113
    const val STATUS_114 = 114
    const val STATUS_115 = 115
    const val STATUS_116 = 116
    const val STATUS_120 = 120
    const val STATUS_121 = 121
    const val STATUS_122 = 122
    const val STATUS_123 = 123
    const val STATUS_125 = 125
    const val STATUS_131 = 131
    const val STATUS_132 = 132
    const val STATUS_133 = 133
    const val STATUS_153 = 153
    const val STATUS_134 = 134
    const val STATUS_135 = 135
    const val STATUS_136 = 136
    const val STATUS_137 = 137
    const val STATUS_138 = 138
    const val STATUS_139 = 139
    const val STATUS_140 = 140

    const val STATUS_201 = 201
    const val STATUS_202 = 202
    const val STATUS_203 = 203
    const val STATUS_210 = 210
    const val STATUS_204 = 204
    const val STATUS_205 = 205
    const val STATUS_206 = 206
    const val STATUS_207 = 207
    const val STATUS_208 = 208
    const val STATUS_209 = 209
    const val STATUS_211 = 211
    const val STATUS_212 = 212
    const val STATUS_213 = 213
    const val STATUS_214 = 214
    const val STATUS_215 = 215
    const val STATUS_216 = 216

    const val STATUS_500 = 500
    const val STATUS_501 = 501
    const val STATUS_502 = 502
    const val STATUS_503 = 503
    const val STATUS_504 = 504
    const val STATUS_506 = 506
    /**
     * 5021 is a separate value from 502, and the two never compare equal.
     */
    const val STATUS_5021 = 5021
    const val STATUS_124 = 124

    const val STATUS_2101 = 2101
    const val STATUS_2042 = 2042
    const val STATUS_218 = 218
    const val STATUS_2104 = 2104
    const val STATUS_2103 = 2103
    const val STATUS_219 = 219
    const val STATUS_2106 = 2106
    const val STATUS_2203 = 2203

    const val STATUS_2204 = 2204
    const val STATUS_2205 = 2205
    const val STATUS_321 = 321
    const val STATUS_9001 = 9001
    const val STATUS_9002 = 9002
    /**
     * STATUS_141 and STATUS_141_ALT both hold 141, so code comparing against either one matches
     * the same status and cannot tell the two apart.
     */
    const val STATUS_141 = 141

    const val STATUS_117 = 117
    const val STATUS_1170 = 1170
    const val STATUS_118 = 118
    const val STATUS_119 = 119
    /**
     * Equal to STATUS_141, so a `when` listing both runs whichever branch comes first for 141.
     */
    const val STATUS_141_ALT = 141
    const val STATUS_607 = 607
    const val STATUS_606 = 606

    const val STATUS_301 = 301
    const val STATUS_311 = 311
    const val STATUS_312 = 312
    const val STATUS_313 = 313
    const val STATUS_314 = 314
    const val STATUS_315 = 315
    const val STATUS_316 = 316
    const val STATUS_319 = 319
    const val STATUS_320 = 320

    const val STATUS_2102 = 2102
    const val STATUS_2041 = 2041
    const val STATUS_217 = 217
    const val STATUS_2201 = 2201
    const val STATUS_2105 = 2105
    const val STATUS_109 = 109
    const val STATUS_510 = 510

    /**
     * Event values run from 1000 to 1044, with 1030 and 1036 absent; none of the outer status
     * values falls in that range, so the two sets do not overlap.
     */
    object EventCodes {
        /**
         * Listed from 1025 upward first and then from 1000 to 1024, so this order also differs
         * from numeric order.
         */
        const val EVENT_1025 = 1025
        const val EVENT_1026 = 1026
        const val EVENT_1027 = 1027
        const val EVENT_1028 = 1028
        const val EVENT_1029 = 1029
        const val EVENT_1031 = 1031
        const val EVENT_1032 = 1032
        const val EVENT_1033 = 1033
        const val EVENT_1034 = 1034
        const val EVENT_1035 = 1035
        const val EVENT_1037 = 1037
        const val EVENT_1038 = 1038
        const val EVENT_1039 = 1039
        const val EVENT_1040 = 1040
        const val EVENT_1041 = 1041
        const val EVENT_1042 = 1042
        const val EVENT_1043 = 1043
        const val EVENT_1044 = 1044
        const val EVENT_1000 = 1000
        const val EVENT_1001 = 1001
        const val EVENT_1002 = 1002
        const val EVENT_1003 = 1003
        const val EVENT_1004 = 1004
        const val EVENT_1005 = 1005
        const val EVENT_1006 = 1006
        const val EVENT_1007 = 1007
        const val EVENT_1008 = 1008
        const val EVENT_1009 = 1009
        const val EVENT_1010 = 1010
        const val EVENT_1011 = 1011
        const val EVENT_1012 = 1012
        const val EVENT_1013 = 1013
        const val EVENT_1014 = 1014
        const val EVENT_1015 = 1015
        const val EVENT_1016 = 1016
        const val EVENT_1017 = 1017
        const val EVENT_1018 = 1018
        const val EVENT_1019 = 1019
        const val EVENT_1020 = 1020
        const val EVENT_1021 = 1021
        const val EVENT_1022 = 1022
        const val EVENT_1023 = 1023
        const val EVENT_1024 = 1024
    }
}
