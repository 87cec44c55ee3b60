/*
 * Gives fragments one setup sequence around a view model; subclasses supply the layout and the
 * four steps.
 */
package com.mivevio.live.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.mivevio.live.vm.base.BaseViewModel

/**
 * Inflates setLayoutResId(), then runs initVM, initView, startObserve and initData in that order.
 */
abstract class BaseVMFragment<VM : BaseViewModel> : Fragment() {

    /**
     * Set in onViewCreated, so reading it earlier, as in onCreateView, throws.
     */
    lateinit var mViewModel: VM

    abstract fun initVM(): VM

    abstract fun setLayoutResId(): Int

    abstract fun initView()

    abstract fun initData()

    abstract fun startObserve()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(setLayoutResId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mViewModel = initVM()
        initView()
        // Observers are in place before initData starts loading.
        startObserve()
        initData()
    }
}
