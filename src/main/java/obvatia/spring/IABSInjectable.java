package obvatia.spring;

/**
 * Marks a bean whose fields the container fills.
 */
public interface IABSInjectable {
}
