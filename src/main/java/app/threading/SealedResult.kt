/*
 * The sealed base for results, such as the HandlerResult that MainHandler builds.
 */
package app.threading

import qd.u1_2

sealed class SealedResult : u1_2()
