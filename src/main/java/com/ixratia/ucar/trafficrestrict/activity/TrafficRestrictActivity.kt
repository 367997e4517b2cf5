package com.ixratia.ucar.trafficrestrict.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.ixratia.ucar.R
import com.ixratia.ucar.activity.base.BaseActivity
import com.ixratia.ucar.trafficrestrict.api.TrafficFenceInfo
import unnamed.BaseView
import unnamed.TrafficRestrictAdapter
import unnamed.TrafficRestrictContract
import unnamed.TrafficRestrictPresenter

/**
 * 限行设置: the restricted areas (fences) of the driver's service city, each with a switch for
 * whether the driver takes orders that enter it; saving sends the switches to the server.
 */
class TrafficRestrictActivity : BaseActivity(), TrafficRestrictContract.ITrafficRestrictView {

    private lateinit var presenter: TrafficRestrictContract.ITrafficRestrictPresenter
    private lateinit var adapter: TrafficRestrictAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_traffic_restrict)
        adapter = TrafficRestrictAdapter(this)
        val list = findViewById<RecyclerView>(R.id.rv_traffic_restrict)!!
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        findViewById<View>(R.id.btn_traffic_restrict_save)!!.setOnClickListener {
            presenter.saveTrafficFenceInfo(adapter.getData() ?: ArrayList())
        }
        presenter = TrafficRestrictPresenter(this).apply { attachView(this@TrafficRestrictActivity) }
        presenter.getTrafficFenceInfo()
    }

    override fun bindView(view: BaseView<*>?) {
    }

    override fun showTrafficFenceInfo(info: TrafficFenceInfo?) {
        adapter.setData(info?.trafficFenceList)
    }

    override fun onSaveSuccess() {
        showToastMessage(getString(R.string.traffic_restrict_saved))
        finish()
    }

    override fun onDestroy() {
        presenter.detach()
        super.onDestroy()
    }

    companion object {
        @JvmStatic
        fun createIntent(context: Context): Intent = Intent(context, TrafficRestrictActivity::class.java)
    }
}
