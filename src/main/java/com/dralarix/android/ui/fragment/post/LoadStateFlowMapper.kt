/*
 * Presents a Flow<bs> as a Flow<Pf0>. Nothing runs until collect, which sends each upstream value
 * through LoadStateEventMapper.
 */
package com.dralarix.android.ui.fragment.post

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.Pf0
import unnamed.bs

class LoadStateFlowMapper(private val flow: Flow<bs>) : Flow<Pf0> {
    
    override suspend fun collect(collector: FlowCollector<Pf0>) {
        flow.collect(LoadStateEventMapper(collector))
    }
}
