/*
 * Lifecycle callback that stops the given service on action and does nothing on cancel.
 */
package unnamed;

public final class ServiceStopCallback implements LifecycleCallback{

	public final ServiceHost.StoppableService service;
	
	public ServiceStopCallback(ServiceHost.StoppableService service){
		super();
		this.service = service;
	}

	@Override
    public final void onAction() {
        this.service.stop();
    }

	@Override
	public final void onCancel() {
		
	}
}
