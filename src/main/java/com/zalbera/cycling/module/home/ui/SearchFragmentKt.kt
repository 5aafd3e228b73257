/*
 * Builds a SearchFragment whose arguments carry the search type, which onCreateView reads back and
 * requires to be present.
 */
@file:JvmName("SearchFragmentKt")

package com.zalbera.cycling.module.home.ui

import android.os.Bundle

const val ARG_SEARCH_TYPE = "arg_search_type"//搜索的类型
fun newSearchTabFragment(type: String): SearchFragment {
    val fragment = SearchFragment()
    val bundle = Bundle()
    bundle.putString(ARG_SEARCH_TYPE, type)
    fragment.arguments = bundle
    return fragment
}
