package unnamed;

/**
 * 根据请求上下文创建Response的工厂
 */
public interface NodeFactory {

    /**
     * 一个节点中处理请求所用的上下文
     */
    interface NodeContext {

        /**
         * @return 配置
         */
        DataSourceProvider getConfig();

        /**
         * 源请求
         *
         * @return 源请求
         */
        Result request();

        /**
         * 转换请求
         *
         * @param request 请求
         * @return 返回的响应
         */
        HttpResponse createRequest(Result request);

        /**
         * @return 当前的Call
         */
        HttpCall call();
    }

    /**
     * 根据上下文创建响应
     *
     * @param context 请求
     * @return 请求结果
     */
    HttpResponse createNode(NodeFactory.NodeContext context);
}
