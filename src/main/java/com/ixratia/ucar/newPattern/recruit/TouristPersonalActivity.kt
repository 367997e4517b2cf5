package com.ixratia.ucar.newPattern.recruit

import com.ixratia.ucar.personal.activity.PersonalActivity
import unnamed.MenuContract
import unnamed.TouristPersonalPresenter

/**
 * The personal screen of a driver who is still being recruited: the personal screen with the
 * built-in menus and driver details of TouristPersonalPresenter.
 */
class TouristPersonalActivity : PersonalActivity() {

    private val touristPresenter: TouristPersonalPresenter by lazy {
        TouristPersonalPresenter(this).apply { attachView(this@TouristPersonalActivity) }
    }

    override fun getPresenter(): MenuContract.Presenter = touristPresenter
}
