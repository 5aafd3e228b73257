/*
 * Holds a mutable, possibly null value, and get returns it or throws NoSuchElementException when
 * it is null.
 */
package com.zalbera.cycling.utils

import java.util.NoSuchElementException

class Optional<M> (var optional : M? = null) {

    fun isEmpty() : Boolean{
        return optional == null
    }

    fun get() : M{
        return optional ?: throw NoSuchElementException("No value present")
    }

}
