package com.prireto.lieuxdetournageparis.databinding

import app.ui.bindings.DetailBinding
import app.ui.bindings.ListBinding
import app.ui.bindings.MainActivityBinding

// The view-binding names of the layouts' bindings, which the project keeps in app.ui.bindings.

typealias ActivityMainBinding = MainActivityBinding

typealias FragmentListLayoutBinding = ListBinding

typealias FragmentDetalisBinding = DetailBinding
