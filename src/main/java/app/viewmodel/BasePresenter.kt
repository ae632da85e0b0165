package app.viewmodel

import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable

/** Base of the presenters: the attached view and the subscriptions of its requests, cleared when the view detaches. */
abstract class BasePresenter<V> : ViewModel() {

    // The presenters name these getView()/view, subscriptions()/getSubscriptions()/subscriptions,
    // getDisposables()/disposables and getCompositeDisposable()/compositeDisposable; the property
    // getters take other JVM names so that the functions of the same name can exist.
    var view: V? = null
        @JvmName("currentView") get
        private set

    val subscriptions: CompositeDisposable = CompositeDisposable()
        @JvmName("currentSubscriptions") get

    val disposables: CompositeDisposable
        @JvmName("currentDisposables") get() = subscriptions

    val compositeDisposable: CompositeDisposable
        @JvmName("currentCompositeDisposable") get() = subscriptions

    fun getView(): V? = view

    fun subscriptions(): CompositeDisposable = subscriptions

    fun getSubscriptions(): CompositeDisposable = subscriptions

    fun getDisposables(): CompositeDisposable = subscriptions

    fun getCompositeDisposable(): CompositeDisposable = subscriptions

    fun attachView(view: V) {
        this.view = view
    }

    fun attach(view: V) = attachView(view)

    /** Drops the view and disposes the requests still running for it. */
    fun detachView() {
        view = null
        subscriptions.clear()
    }

    fun detach() = detachView()

    override fun onCleared() {
        subscriptions.dispose()
    }
}
