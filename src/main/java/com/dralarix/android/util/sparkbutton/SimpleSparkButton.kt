package com.dralarix.android.util.sparkbutton

import android.content.Context
import android.util.AttributeSet
import com.varunest.sparkbutton.SparkButton

/** The post layouts' like and sound effect icon: a SparkButton the bindings cast to and the reset actions uncheck. */
class SimpleSparkButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SparkButton(context, attrs)
