/*
 * Supplies the main screen's tabs. The constructor fills a fixed list of 22 title and feed-URL
 * pairs. getFragments turns each URL into a WebFragment and getPageTitle returns the title stored
 * with it. Both methods read the single items list, so adding, removing or reordering an entry
 * changes the fragment and the title of that tab together.
 */
package com.belvara.yedfeng.cpu.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.belvara.yedfeng.cpu.fragment.WebFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab per entry in items. List order is tab order, and positions in getFragments and
 * getPageTitle line up by index.
 */
public class MainAdapter extends FragmentAdapter {

    /**
     * An inner, non-static class, so each Item needs an enclosing MainAdapter instance; the
     * constructor creates them from inside the adapter.
     */
    public class Item {
        private String title;
        private String linkUrl;

        /**
         * Leaves both fields null; every entry added here uses the two-argument constructor
         * instead.
         */
        public Item() {
        }

        public Item(String title, String linkUrl) {
            this.title = title;
            this.linkUrl = linkUrl;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Filled only in the constructor, so its size fixes the tab count: 6 plus 16 entries, 22 in
     * all.
     */
    private List<Item> items;

    public MainAdapter(FragmentManager fm) {
        super(fm);

        items = new ArrayList<>();

        // Arguments are title first, then link URL; swapping them would show a URL as the tab
        // title and load the title as a page.
        items.add(new Item("推荐", "https://cpu.baidu.com/1022/YOUR_CPU_APP_ID?scid=41081"));
        items.add(new Item("娱乐", "https://cpu.baidu.com/1001/YOUR_CPU_APP_ID?scid=41097"));
        items.add(new Item("女人", "https://cpu.baidu.com/1034/YOUR_CPU_APP_ID?scid=41106"));
        items.add(new Item("本地", "https://cpu.baidu.com/1080/YOUR_CPU_APP_ID?scid=41091"));
        items.add(new Item("热点", "https://cpu.baidu.com/1021/YOUR_CPU_APP_ID?scid=41099"));
        items.add(new Item("母婴", "https://cpu.baidu.com/1042/YOUR_CPU_APP_ID?scid=41085"));

        items.add(new Item("萌萌哒", "https://cpu.baidu.com/1065/YOUR_CPU_APP_ID?scid=41107"));
        items.add(new Item("搞笑", "https://cpu.baidu.com/1025/YOUR_CPU_APP_ID?scid=41089"));
        items.add(new Item("美女", "https://cpu.baidu.com/1024/YOUR_CPU_APP_ID?scid=41101"));
        items.add(new Item("视频", "https://cpu.baidu.com/1024/YOUR_CPU_APP_ID?scid=41101"));
        items.add(new Item("体育", "https://cpu.baidu.com/1002/YOUR_CPU_APP_ID?scid=41098"));
        items.add(new Item("时尚", "https://cpu.baidu.com/1009/YOUR_CPU_APP_ID?scid=41103"));
        items.add(new Item("财经", "https://cpu.baidu.com/1006/YOUR_CPU_APP_ID?scid=41104"));
        items.add(new Item("房产", "https://cpu.baidu.com/1008/YOUR_CPU_APP_ID?scid=41105"));
        items.add(new Item("健康", "https://cpu.baidu.com/1043/YOUR_CPU_APP_ID?scid=41084"));
        items.add(new Item("科技", "https://cpu.baidu.com/1013/YOUR_CPU_APP_ID?scid=41088"));
        items.add(new Item("生活", "https://cpu.baidu.com/1035/YOUR_CPU_APP_ID?scid=41083"));
        items.add(new Item("游戏", "https://cpu.baidu.com/1040/YOUR_CPU_APP_ID?scid=41108"));
        items.add(new Item("动漫", "https://cpu.baidu.com/1055/YOUR_CPU_APP_ID?scid=41086"));
        items.add(new Item("汽车", "https://cpu.baidu.com/1007/YOUR_CPU_APP_ID?scid=41109"));
        items.add(new Item("手机", "https://cpu.baidu.com/1005/YOUR_CPU_APP_ID?scid=41110"));
        items.add(new Item("军事", "https://cpu.baidu.com/1012/YOUR_CPU_APP_ID?scid=41096"));
    }


    @Override
    protected Fragment[] getFragments() {
        // The array is sized to match items, so with 22 entries it holds 22 fragments at indexes 0
        // to 21.
        Fragment[] fragments = new Fragment[items.size()];
        for (int i = 0; i < fragments.length; i++) {
            // Each call creates new WebFragment instances and passes them only the link URL; the
            // title stays in the adapter for getPageTitle.
            fragments[i] = WebFragment.newInstance(items.get(i).getLinkUrl());
        }
        return fragments;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Position must be 0 to items.size() - 1; anything else throws IndexOutOfBoundsException.
        return items.get(position).getTitle();
    }
}
