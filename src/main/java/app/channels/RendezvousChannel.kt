package app.channels

internal open class RendezvousChannel<E>(onUndeliveredElement: ((E) -> Unit)?) : AbstractChannel<E>(onUndeliveredElement) {
    /**
     * Both flags are fixed true, so this channel never reports holding an element of its own.
     */
    final override val isBufferAlwaysEmpty: Boolean get() = true
    final override val isBufferAlwaysFull: Boolean get() = true

    // Keeps offering until the element is taken, a waiting receiver is found, or the channel is closed.
    override fun offerInternal(element: E): Any {
        while (true) {
            val result = super.offerInternal(element)
            when {
                result === OfferSymbols.RETRY -> {} // handled below by looking for a waiting receiver
                result === OfferSymbols.FAILED -> return OfferSymbols.FAILED
                result is Tag -> return result
                else -> error("Invalid offerInternal result $result")
            }
            // With no waiting receiver the offer ends as FAILED; a Tag is passed back as is, and
            // any other result loops to offer again.
            val receive = findWaitingReceiver(element) ?: return OfferSymbols.FAILED
            if (receive is Tag) return receive
        }
    }
}
