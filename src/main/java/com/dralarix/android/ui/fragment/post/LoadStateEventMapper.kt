/*
 * Maps each incoming bs through d() and emits the resulting Pf0 to the wrapped collector.
 */
package com.dralarix.android.ui.fragment.post

import kotlinx.coroutines.flow.FlowCollector
import unnamed.Pf0
import unnamed.bs

class LoadStateEventMapper(private val collector: FlowCollector<Pf0>) : FlowCollector<bs> {
    
    override suspend fun emit(value: bs) {
        collector.emit(value.d())
    }
}
