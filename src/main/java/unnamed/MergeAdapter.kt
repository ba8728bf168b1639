package unnamed

import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView

/** Shows the given adapters one after another in one list; a null one is left out. */
fun MergeAdapter(vararg adapters: RecyclerView.Adapter<out RecyclerView.ViewHolder>?) = ConcatAdapter(adapters.filterNotNull())
