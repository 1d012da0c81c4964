/*
 * Displays the user agreement, read from the asset userProtocol.txt, in one TextView each time the
 * view is created.
 */
package cn.com.prirotia.sq.frag;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.galvevio.core.util.assets.AssetFileReader;
import cn.com.prirotia.sq.R;

public class UserProtocolFragment extends BaseFragment {
	
	private TextView protocolView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.layout_userprotocol, container, false);
		protocolView = (TextView) view.findViewById(R.id.layout_userprotocol_txt);
		// The asset is read on the calling thread every time the view is rebuilt.
		String string = AssetFileReader.readText(getActivity(), "userProtocol.txt");
		protocolView.setText(string);
		return view;
	}
}
