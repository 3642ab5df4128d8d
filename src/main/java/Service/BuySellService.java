/*
 * Empty class with no members or behaviour.
 */
package Service;

public class BuySellService {
}
