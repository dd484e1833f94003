package unnamed;

/**
 * Joins content-item and ad-component roles in one type.
 */
public interface AdContract extends ContentItem, AdComponent {
}
