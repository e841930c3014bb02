/*
 * Two build environments; the top-level environment variable starts at PRODUCT.
 */
package com.renvonex.chat.constant

enum class Environment {
    PRODUCT, TEST
}
