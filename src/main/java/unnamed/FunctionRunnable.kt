/*
 * Adapts a Kotlin no-argument function to Runnable so it can be passed to Runnable-based APIs.
 */
package unnamed

internal class FunctionRunnable
constructor(private val function: () -> Unit): Runnable
{
    override fun run()
    {
        function.invoke()
    }
}
