package unnamed

import com.ixratia.ucar.application.DriverApp
import com.ixratia.ucar.main.api.HomeIntegrateRequest
import com.ixratia.ucar.main.api.HomeIntegrateResponse

/**
 * The home screen's server data.
 */
object HomeRepository {

    /** Asks for the home screen's combined data (tips, title image, unread count, red point), without a loading view. */
    fun fetchIntegrate(callback: DemoCallback<HomeIntegrateResponse>) {
        val request = HomeIntegrateRequest(DriverApp.getInstance(), callback)
        request.setShowLoading(false)
        RequestDispatcher.sendRequest(request)
    }
}
