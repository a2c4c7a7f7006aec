/*
 * Shows an article-picking window whose combo lists all write into one read-only article-code
 * field, and on OK copies that code into the caller's text field. The static main stores the run
 * parameters and keeps the frame in the static tf. The constructor loads settings and a connection
 * through IniXml, then read_chk loads per-company switches from table tchk. Those switches set
 * which combo rows are built, laid out and given focus. The same switches must guard both the
 * layout constraint strings and the matching add calls, so every named constraint has a component.
 */
package hr.obradex.util;

import hr.obradex.button.cancel.cancel_button;
import hr.obradex.button.help.help_button;
import hr.obradex.button.ok.ok_button;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class Mp25p01_art extends MyJFrame implements ActionListener {

	private NumberFormat cijeli_brojevi;
	//inicijalizacija varijabli
	public static String w_prghelp = "Mp25p01_art";
	public static String helpDirectory = "";
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";
	public static Connection con;
	/**
	 * Run parameters shared by every instance through static fields. main fills them from args
	 * before construction, and read_chk reads p_poduzece from here.
	 */
	public static String p_poduzece = "0";
	public static String p_nivo = "0";
	public static String p_skladiste = "0";
	public static String p_trgovina = "0";
	public static String p_godina = "0";
	public static String p_status = "0";
	public static String p_operater = "";
	public static String p_sifpart = "0";
	public int w_dali_art=0;  //  Da li koristimo artikal po sifri         
	public int w_dali_artc=0; //  Da li koristimo artikal po choice-u      
	public int w_dali_fart=0;
	public int w_dali_fartc=0;
	public int w_dali_sa_zalihama=0; //  1-Ispis sifre i zaliha, 0-ispis sifre
	public int w_dali_sa_zalihama0=0; //  1-Ispis sifre i zaliha, 0-ispis sifre
	protected JLabel  poruka;  
	public  String  werrmsg="";  
	/**
	 * w_art receives the article code from every combo and is the value the OK button hands back
	 * to the caller.
	 */
	public  JFormattedTextField w_art, w_artc, w_arts, w_art_naz;  

	/**
	 * Assigned only in main; the OK handler hides and disposes this reference rather than this, so
	 * the frame must be opened through main.
	 */
	private static JFrame tf;
	/**
	 * args needs at least seven entries (indexes 0 to 6), and p_artikal must be a JTextField
	 * because the OK handler casts it.
	 */
	public Mp25p01_art(String args[],final JComponent p_artikal) throws ParseException {

		super.setTitle(Fun.Convert("Artikli"));

		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		helpDirectory = IniXml.opcije.get("helpDirectory", "nema");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "nema");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "nema");
		acrobatpath = IniXml.opcije.get("acrobatpath", "nema");
		con =  IniXml.getConnection();

		// Runs before the args below are copied, so the company used in the query is whatever main
		// already stored in p_poduzece.
		read_chk();
		// The window gets the taller 260 size only when both the numeric-code and character-code
		// rows are shown.
		if (w_dali_art==0 || w_dali_artc==0)
			setSize(500, 240);
		else
			setSize(500, 260);
		Fun.center(this);

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6]; 

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
			}
		}); 

		////////////////////////////////////////////////////////////////////////////////////
		cijeli_brojevi = NumberFormat.getIntegerInstance();
		// Without grouping, a code such as 12345 is shown and parsed as 12345 rather than 12,345.
		cijeli_brojevi.setGroupingUsed(false);

		MaskFormatter mf_naziv250 = new MaskFormatter("**********************************************************************************************************************************************************************************************************************************************************");
		w_art     = new JFormattedTextField(cijeli_brojevi);
		w_artc    = new JFormattedTextField(mf_naziv250);
		w_arts    = new JFormattedTextField(cijeli_brojevi);
		// Start values, so the integer fields hold 0 and the masked field an empty string before
		// any combo writes to them.
		w_art.setValue(new Integer(0));
		w_arts.setValue(new Integer(0));
		w_artc.setValue(new String(""));

		// All four combos get w_art as their target and 25 as the second argument. Tartiklizs
		// always gets 1 in place of the w_dali_sa_zalihama0 switch.
		final TartikliCIJE_Combo Tartikli      = new TartikliCIJE_Combo(w_art,25,p_poduzece,p_trgovina);
		final TartikliC_Combo Tartiklic      = new TartikliC_Combo(w_art,25,p_poduzece,p_trgovina,p_godina,w_dali_sa_zalihama0);
		final TartikliCIJE_ZAL_Combo Tartikliz      = new TartikliCIJE_ZAL_Combo(w_art,25,p_poduzece,p_trgovina,p_godina,w_dali_sa_zalihama0);
		final TartikliCIJE_ZAL_Combo Tartiklizs      = new TartikliCIJE_ZAL_Combo(w_art,25,p_poduzece,p_trgovina,p_godina,1);

		// Labels to identify the fields
		JLabel l_art        = new JLabel(Fun.Convert("Artikal             "));
		JLabel l_nazart     = new JLabel(Fun.Convert("Naziv artikla       "));
		JLabel l_artc       = new JLabel(Fun.Convert("Char. {ifra artikla "));
		JLabel l_arts       = new JLabel(Fun.Convert("Svi artikli "));

		// Associate the labels with the fields
		l_art.setLabelFor(w_art);
		l_artc.setLabelFor(w_artc);

		w_art.setToolTipText    (Fun.Convert("[ifra artikla koju smo izabrali"));
		w_artc.setToolTipText    (Fun.Convert("Karakter {ifra artikla "));
		w_arts.setToolTipText    (Fun.Convert("Karakter {ifra artikla "));

		w_art.setEditable       (false);
		w_artc.setEditable       (false);
		w_arts.setEditable       (false);

		w_art.setColumns(15);
		w_artc.setColumns(15);
		w_arts.setColumns(15);

		poruka                 = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);

		JPanel por = new JPanel();
		por.setLayout(new GridLayout());

		por.add(poruka);
		por.setPreferredSize(new Dimension(590,20));

		// Moves focus from the read-only code field to a combo. When both w_dali_fart and
		// w_dali_fartc are 1, Tartiklic is asked last, so its request wins.
		w_art.addFocusListener(new FocusAdapter(
				) {
		 	public void focusGained(FocusEvent e) {
		 		if (w_dali_fart==1 )
		 		{
		 			if (w_dali_sa_zalihama==1 )
		 				Tartikliz.requestFocus();
		 			else
		 				Tartikli.requestFocus();
		 		}
		 		if (w_dali_fartc==1 )
		 			Tartiklic.requestFocus();
		 	}
		});

		JButton wok = new ok_button();
		wok.setMnemonic(KeyEvent.VK_O); 
		wok.setBorderPainted(false);
		wok.setToolTipText("OK!");                                    

		JButton wcancel = new cancel_button();
		wcancel.setMnemonic(KeyEvent.VK_C); 
		wcancel.setBorderPainted(false);
		wcancel.setToolTipText("Očisti ekran !");                        

		JButton whelp = new help_button();   
		whelp.setMnemonic(KeyEvent.VK_H); 
		whelp.setBorderPainted(false);
		whelp.setToolTipText("Pomoć");                        

		// Copies the code text to the caller's field, closes the shared frame, then puts focus
		// back on the caller's field so entry can go on there.
		wok.addActionListener( new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				poruka.setText(" ");
				((JTextField) p_artikal).setText(w_art.getText());
				tf.setVisible(false);
				tf.dispose();
				((JTextField) p_artikal).requestFocus();
			}
		});

		wcancel.addActionListener( new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
			}

		});
		// Opens the PDF named after w_prghelp from the configured help directory through Fun.run.
		// Failures are only printed.
		whelp.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent A)
			{
				String[] ppp =
				{
						helpDirectory +"/"+w_prghelp+".pdf" 
				};
				try
				{	
					Fun.run( ppp );
				}    
				catch( Exception e )
				{
					e.printStackTrace();
				}
			}
		});

		// Getting focus on OK clicks it at once, so tabbing onto the button confirms and closes
		// the window.
		wok.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				wok.doClick();
			}
		});

		// Lay out the text controls and the labels.
		JPanel textControlsPane = new JPanel();
		Vector v_ekran    = new Vector (); 

		v_ekran           = new Vector (); 
		v_ekran.add("l_art.top=form.top+20");
		v_ekran.add("l_art.left=form.left+20");

		v_ekran.add("w_art.top=l_art.top");
		v_ekran.add("w_art.left=l_art.right+30");

		// Top offset of the next optional row, raised by 30 for each row placed. With both
		// optional rows shown: name row 50, character row 80, all-articles row 110.
		int w_ofset=50;

		if (w_dali_art==1 )
		{
			if (w_dali_sa_zalihama==1 )
			{
				v_ekran.add("l_nazart.top=form.top+"+w_ofset);
				v_ekran.add("l_nazart.left=l_art.left");
				v_ekran.add("Tartikliz.top=l_nazart.top");
				v_ekran.add("Tartikliz.left=w_art.left");

				v_ekran.add("Tartikliz.right=form.right-20");
				w_ofset+=30;
			}
			else
			{
				Fun.MyDebug("-----tartikli--------");
				v_ekran.add("l_nazart.top=form.top+"+w_ofset);
				v_ekran.add("l_nazart.left=l_art.left");
				v_ekran.add("Tartikli.top=l_nazart.top");
				v_ekran.add("Tartikli.left=w_art.left");

				v_ekran.add("Tartikli.right=form.right-20");
				w_ofset+=30;
			}
		}
		if (w_dali_artc==1 )
		{
			v_ekran.add("l_artc.top=form.top+"+w_ofset);
			v_ekran.add("l_artc.left=l_art.left");
			v_ekran.add("Tartiklic.top=l_artc.top");
			v_ekran.add("Tartiklic.left=w_art.left");

			v_ekran.add("Tartiklic.right=form.right-20");
			w_ofset+=30;
		}

		// The all-articles row is always shown and always takes the last offset.
		v_ekran.add("l_arts.top=form.top+"+w_ofset);
		v_ekran.add("l_arts.left=l_art.left");
		v_ekran.add("Tartiklizs.top=l_arts.top");
		v_ekran.add("Tartiklizs.left=w_art.left");

		v_ekran.add("Tartiklizs.right=form.right-20");
		w_ofset+=30;

		v_ekran.add("por.bottom=wok.top-10");
		v_ekran.add("por.left=form.left+10");
		v_ekran.add("por.right=form.right-10");

		v_ekran.add("wok.bottom=form.bottom-8");
		v_ekran.add("wok.left=form.left+100");

		v_ekran.add("wcancel.bottom=wok.bottom");
		v_ekran.add("wcancel.top=wok.top");
		v_ekran.add("wcancel.left=wok.right+10");

		v_ekran.add("whelp.bottom=wcancel.bottom");
		v_ekran.add("whelp.top=wcancel.top");
		v_ekran.add("whelp.left=wcancel.right+10");

		// XmFormLayout takes a String array, so the Vector is copied into one in order.
		String[] constraints = new String[v_ekran.size()]; 
		int i=0;
		for(i=0; i < v_ekran.size(); i++) 
			constraints[i] = (String)v_ekran.get(i);

		//ubacuje sve parametre
		XmFormLayout mfm = new XmFormLayout(constraints );
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);

		// sto, gdje, left, right, top,bottom-form
		textControlsPane.add(    "l_art"   ,l_art);
		textControlsPane.add(    "w_art"   ,w_art);
		// These guards must match the constraint block above, or a constraint would name a
		// component that was never added.
		if (w_dali_art==1 )
		{
			if (w_dali_sa_zalihama==1 )
			{
				textControlsPane.add(    "l_nazart",l_nazart);
				textControlsPane.add(    "Tartikliz" ,Tartikliz);
			}
			else
			{
				textControlsPane.add(    "l_nazart",l_nazart);
				textControlsPane.add(    "Tartikli" ,Tartikli );
			}
		}
		if (w_dali_artc==1 )
		{
			textControlsPane.add(    "l_artc"  ,l_artc);
			textControlsPane.add(    "Tartiklic" ,Tartiklic );
		}
		textControlsPane.add(    "l_arts"  ,l_arts);
		textControlsPane.add(    "Tartiklizs" ,Tartiklizs );

		textControlsPane.add(     "por"      ,por);

		textControlsPane.add(     "wcancel"  ,wcancel);
		textControlsPane.add(     "whelp"    ,whelp);
		textControlsPane.add(     "wok"      ,wok);
		setContentPane(textControlsPane);

	}

	public void actionPerformed(ActionEvent e) {
	}
	/**
	 * Reads the first six rows of tchk for the company, ordered by the first three columns, into
	 * the six switches in declaration order. The value comes from column five of each row. Missing
	 * rows leave their switches at 0. An SQL or number-parse error is printed and stops the
	 * reading, so later switches keep 0. It always returns true.
	 */
	private  boolean read_chk() {
		try {

			con = IniXml.getConnection();
			String sql  = "select * from tchk where "
					+"  poduzece     = ? "
					+" and program  = 'Mp25p01_art' "
					+" order by 1,2,3 " ;

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, p_poduzece);
			ResultSet rs  = stmt_read.executeQuery();

			// Each next() takes one more row, so the order of these lines fixes which row feeds
			// which switch.
			if (rs.next()) w_dali_art    = Integer.parseInt (rs.getString(5));
			if (rs.next()) w_dali_artc   = Integer.parseInt (rs.getString(5));
			if (rs.next()) w_dali_fart   = Integer.parseInt (rs.getString(5));
			if (rs.next()) w_dali_fartc  = Integer.parseInt (rs.getString(5));
			if (rs.next()) w_dali_sa_zalihama  = Integer.parseInt (rs.getString(5));
			if (rs.next()) w_dali_sa_zalihama0  = Integer.parseInt (rs.getString(5));
			rs.close();
			stmt_read.close();
		}
		catch (Exception sqle)   {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage()); 
		}
		return true;       
	}  


	/**
	 * Needs at least eight args; index 7 fills p_sifpart, which the constructor does not read. The
	 * statics are set before construction so read_chk sees the right company.
	 */
	public  static  void main(String args[],final JComponent p_artikal) throws ParseException
	{
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6]; 
		p_sifpart = args[7]; 
		// Stored in the static tf so the OK handler can close this frame.
		tf = new Mp25p01_art(args,p_artikal);

		tf.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
			}
		});
		tf.setVisible(true); 
	}
}
