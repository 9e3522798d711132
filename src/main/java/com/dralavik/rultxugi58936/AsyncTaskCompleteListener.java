package com.dralavik.rultxugi58936;

//Interface to propagate the complete event of a task
interface AsyncTaskCompleteListener<T> {
	
	/**
	 * Receives the finished task's result.
	 */
	public void onTaskComplete(T result);
	/**
	 * Asks the listener to start another HTTP task.
	 */
	public void launchNewHttpTask();

}
