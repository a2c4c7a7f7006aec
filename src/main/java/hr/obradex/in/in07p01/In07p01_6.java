/*
 * Shows a filter dialog for a parent In07p01 window, with from/to range fields paired with lookup
 * combos, a free-text name condition and sort checkboxes. Pressing Ok turns the inputs into an SQL
 * condition fragment, an order-by fragment and a readable summary. It writes them into the
 * parent's sql_where, txt_where and sql_order, calls parent.pomrefresh, then closes this frame's
 * connection and disposes it. The static main builds a hidden instance and calls main_1 on it,
 * which reloads settings, reconnects, and constructs and shows the real frame. That frame gets a
 * window listener that closes both instances' connections.
 */
package hr.obradex.in.in07p01;

import hr.obradex.util.Fun;
import hr.obradex.util.I_Tinvest_Combo;
import hr.obradex.util.I_Tvrplan_Combo;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 * Implements ActionListener, but every button registers its own anonymous listener, so the
 * class-level actionPerformed has nothing to do.
 */
public class In07p01_6 extends MyJFrame implements ActionListener{
	/**
	 * Base name of the help PDF: the help button opens helpDirectory + "/" + w_prghelp + ".pdf",
	 * for example a help directory "h" gives "h/In07p01_6.pdf".
	 */
	public String w_prghelp="In07p01_6" ;
	/**
	 * Static, so all instances share one value; each constructor run and each main_1 call
	 * overwrite it from IniXml.
	 */
	public static String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	/**
	 * Read from IniXml with "N/A" as the default; a missing dbDriver makes Class.forName("N/A")
	 * throw, which is printed and leaves con null.
	 */
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";


	/**
	 * Set in the constructor and replaced in main_1; closed by the Ok handler and by main_1's
	 * window listener.
	 */
	public Connection con;
	/**
	 * Only used to build sNameOfPdf.
	 */
	public String naziv_cjenika = "Rekapitulacija primki";
	/**
	 * The visible dialog created in main_1; typed as JFrame, so its connection is reached by
	 * casting back to In07p01_6.
	 */
	public JFrame frame;

	/**
	 * Session values copied from args[0] to args[6]; in this class only p_poduzece is used, passed
	 * to every lookup combo.
	 */
	public  String p_poduzece="0";
	public String p_nivo="0";
	public  String p_skladiste="0";
	public  String p_trgovina="0";
	public String p_godina="0";
	public  String  p_status="0";
	public  String p_operater="";



	public String w_filter ="";

	/**
	 * Red status line under the form; Ok resets it to a single space.
	 */
	protected JLabel poruka;
	public String werrmsg ="";
	/**
	 * Each od/do pair becomes one "between" condition on Ok; w_uvjet holds the free text matched
	 * with like against t3.nazivi.
	 */
	public JFormattedTextField w_sifraiod,w_sifraido, w_sifplanod,w_sifplando,w_statusod, w_statusdo, w_sifpartod,w_sifpartdo;
	public JFormattedTextField w_sifvlaod,w_sifvlado,w_uvjet;

	/**
	 * Each combo is constructed with the range field it belongs to, a width of 15 and p_poduzece;
	 * the Cvlasnik pair uses the same combo type as the Csifinv pair.
	 */
	public I_Tinvest_Combo Csifinvod,Csifinvdo,Cvlasnikod,Cvlasnikdo;
	public I_Tvrplan_Combo Csifplaod,Csifplado;
	public Tpartner_Combo Csifpartod,Csifpartdo;
	/**
	 * Each selected box appends one column to the order-by string, in a fixed order independent of
	 * the click order.
	 */
	public JCheckBox b_sifrainv,b_nazinv,b_sifplan,b_vlasnik,b_datum,b_sifpart;

	/**
	 * Refers to this instance so the anonymous Ok listener can hide and dispose it.
	 */
	In07p01_6 f1;
	/**
	 * Receives sql_where, txt_where and sql_order and is asked to refresh on Ok.
	 */
	In07p01 parent;



	/**
	 * Needs args with at least seven elements, otherwise args[6] throws
	 * ArrayIndexOutOfBoundsException. A failing settings load or connection is only printed, so
	 * construction continues with con possibly null.
	 */
	public In07p01_6 ( String[] args, In07p01 prnt  ) throws ParseException {
		super.setTitle("Filtriranje prikaza");
		f1 =this;
		parent=prnt;

		try {IniXml.IniXml();
		} catch (Exception ep) { ep.printStackTrace();}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");


		// Example: pdfDirectory "out/" gives "out/Rekapitulacija primki.pdf"; with a missing key
		// it becomes "N/ARekapitulacija primki.pdf".
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

		// connection to database

		try {
			// db location
			String     cUsername     = dbUser ;
			String     cPassword     = dbPassword ;
			String     cURL          = dbUrl;
			String     databaseDriverName = dbDriver;

			// Loading and instantiating the driver class registers it with DriverManager before
			// getConnection asks for a driver for cURL.
			Class.forName ( databaseDriverName ).newInstance();

			con = DriverManager.getConnection ( cURL, cUsername, cPassword );

		} catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage());   }




		// Positional order matters: index 0 must be the value handed to the combos.
		p_poduzece=args[0];
		p_nivo=args[1];
		p_skladiste=args[2];
		p_trgovina=args[3];
		p_godina=args[4];
		p_status=args[5];
		p_operater=args[6];


		// Thirty '*' positions accept any character up to 30 long; unused positions hold the
		// placeholder, which the trim on Ok removes.
		MaskFormatter   f_naziv  = new MaskFormatter       ( "******************************"      ) ;
		// No grouping separators in these patterns, so the field text stays a plain digit string
		// that numericText can parse directly, e.g. 12345 shows as "12345".
		DecimalFormat f_sifrai = new DecimalFormat("#######0");
		DecimalFormat f_sifpla = new DecimalFormat("##0");
		DecimalFormat f_status = new DecimalFormat("##0");
		DecimalFormat f_vlasnik = new DecimalFormat("#######0");
		DecimalFormat f_sifpart = new DecimalFormat("#####0");



		w_sifraiod = new JFormattedTextField ( f_sifrai ) ;
		w_sifraido = new JFormattedTextField ( f_sifrai ) ;
		w_sifplanod = new JFormattedTextField ( f_sifpla ) ;
		w_sifplando = new JFormattedTextField ( f_sifpla ) ;
		w_sifvlaod = new JFormattedTextField ( f_vlasnik ) ;
		w_sifvlado = new JFormattedTextField ( f_vlasnik ) ;
		w_statusod = new JFormattedTextField ( f_status ) ;
		w_statusdo = new JFormattedTextField ( f_status ) ;
		w_sifpartod = new JFormattedTextField ( f_sifpart ) ;
		w_sifpartdo = new JFormattedTextField ( f_sifpart ) ;
		w_uvjet = new JFormattedTextField       ( f_naziv     ) ;
		w_sifraiod . setHorizontalAlignment ( SwingConstants . RIGHT  ) ;
		w_sifraido . setHorizontalAlignment ( SwingConstants . RIGHT  ) ;
		w_sifplanod . setHorizontalAlignment ( SwingConstants . RIGHT  ) ;
		w_sifplando . setHorizontalAlignment ( SwingConstants . RIGHT  ) ;
		w_sifvlaod . setHorizontalAlignment ( SwingConstants . RIGHT  ) ;
		w_sifvlado . setHorizontalAlignment ( SwingConstants . RIGHT  ) ;
		w_statusod . setHorizontalAlignment ( SwingConstants . RIGHT  ) ;
		w_statusdo . setHorizontalAlignment ( SwingConstants . RIGHT  ) ;
		w_sifpartod . setHorizontalAlignment ( SwingConstants . RIGHT  ) ;
		w_sifpartdo . setHorizontalAlignment ( SwingConstants . RIGHT  ) ;
		b_sifrainv=new JCheckBox();
		b_nazinv=new JCheckBox();
		b_sifplan=new JCheckBox();
		b_vlasnik=new JCheckBox();
		b_datum=new JCheckBox();
		b_sifpart=new JCheckBox();



	  	// Defaults span the whole range each field's digits can hold, so an untouched pair filters
	  	// nothing, e.g. investment codes 0 to 99999999.
	  	w_sifraiod.setValue(new Integer(0));
	  	w_sifraido.setValue(new Integer(99999999));
	  	w_sifplanod.setValue(new Integer(0));
	  	w_sifplando.setValue(new Integer(9999));
	  	w_sifvlaod.setValue(new Integer(0));
	  	w_sifvlado.setValue(new Integer(99999999));
	  	w_statusod.setValue(new Integer(0));
	  	w_statusdo.setValue(new Integer(999));
	  	w_sifpartod.setValue(new Integer(0));
	  	w_sifpartdo.setValue(new Integer(999999));


	  	// Each od/do field has its own combo.
	  	Csifinvod = new I_Tinvest_Combo ( w_sifraiod,15,p_poduzece) ;
	  	Csifinvdo = new I_Tinvest_Combo ( w_sifraido,15,p_poduzece) ;
	  	Cvlasnikod = new I_Tinvest_Combo ( w_sifvlaod,15,p_poduzece) ;
	  	Cvlasnikdo = new I_Tinvest_Combo ( w_sifvlado,15,p_poduzece) ;
	  	Csifplaod = new I_Tvrplan_Combo ( w_sifplanod,15,p_poduzece) ;
	  	Csifplado = new I_Tvrplan_Combo ( w_sifplando,15,p_poduzece) ;
	  	Csifpartod = new Tpartner_Combo ( w_sifpartod,15,p_poduzece) ;
	  	Csifpartdo = new Tpartner_Combo ( w_sifpartdo,15,p_poduzece) ;

		JLabel l_sifraiod = new JLabel ( Fun.Convert ( "Od investicije ") ) ;
		JLabel l_sifraido = new JLabel ( Fun.Convert ( "Do investicije ") ) ;
		JLabel l_sifplanod = new JLabel ( Fun.Convert ( "Od plana ") ) ;
		JLabel l_sifplando = new JLabel ( Fun.Convert ( "Do plana ") ) ;
		JLabel l_sifvlaod = new JLabel ( Fun.Convert ( "Od vlasnika ") ) ;
		JLabel l_sifvlado = new JLabel ( Fun.Convert ( "Do vlasnika ") ) ;
		JLabel l_statusod = new JLabel ( Fun.Convert ( "Od statusa ") ) ;
		JLabel l_statusdo = new JLabel ( Fun.Convert ( "Do statusa ") ) ;
		JLabel l_sifpartod = new JLabel ( Fun.Convert ( "Od partnera ") ) ;
		JLabel l_sifpartdo = new JLabel ( Fun.Convert ( "Do partnera ") ) ;
		JLabel lb_sifrainv = new JLabel ( Fun.Convert ( "Sortirati po šifri investicije") ) ;
		JLabel lb_nazinv = new JLabel ( Fun.Convert ( "Sortirati po nazivu investicije") ) ;
		JLabel lb_sifplan = new JLabel ( Fun.Convert ( "Sortirati po vrsti plana") ) ;
		JLabel lb_vlasnik = new JLabel ( Fun.Convert ( "Sortirati po vlasniku investicije") ) ;
		JLabel lb_datum = new JLabel ( Fun.Convert ( "Sortirati po datumu investicije") ) ;
		JLabel lb_sifpart = new JLabel ( Fun.Convert ( "Sortirati po šifri partnera ") ) ;
		JLabel l_uvjet = new JLabel ( Fun.Convert ( "Tekst " ) ) ;


		w_sifraiod.setToolTipText (Fun.Convert (    "[ifra investicije od koje se prikazuju podaci"  ));
		w_sifraido.setToolTipText (Fun.Convert (    "[ifra investicije do koje se prikazuju podaci"  ));
		w_sifplanod.setToolTipText (Fun.Convert (    "[ifra plana od kojeg se prikazuju podaci"  ));
		w_sifplando.setToolTipText (Fun.Convert (    "[ifra plana do kojeg se prikazuju podaci"  ));
		w_sifvlaod.setToolTipText (Fun.Convert (    "[ifra vlasnika od kojeg se prikazuju podaci"  ));
		w_sifvlado.setToolTipText (Fun.Convert (    "[ifra vlasnika do koje se prikazuju podaci"  ));
		w_statusod.setToolTipText (Fun.Convert (    "Status  od kojeg se prikazuju podaci"  ));
		w_statusdo.setToolTipText (Fun.Convert (    "Status do kojeg se prikazuju podaci"  ));
		w_uvjet.setToolTipText (Fun.Convert (    "Dio naziva "  ));
		w_sifpartod.setToolTipText (Fun.Convert (    "Status od kojeg se prikazuju podaci"  ));
		w_sifpartdo.setToolTipText (Fun.Convert (    "Status do kojeg se prikazuju podaci"  ));

		// Widths roughly follow the digit counts of the formats, e.g. 3 columns for the "##0"
		// status fields.
		w_sifraiod.setColumns ( 7  ) ;
		w_sifraido.setColumns ( 7  ) ;
		w_sifplanod.setColumns ( 4  ) ;
		w_sifplando.setColumns ( 4  ) ;
		w_sifvlaod.setColumns ( 7  ) ;
		w_sifvlado.setColumns ( 7  ) ;
		w_statusod.setColumns ( 3  ) ;
		w_statusdo.setColumns ( 3  ) ;
		w_sifpartod.setColumns ( 6  ) ;
		w_sifpartdo.setColumns ( 6  ) ;

		w_uvjet.setColumns ( 20 ) ;



		// The run of spaces gives the label an initial width before any message is set.
		this.poruka= new JLabel("                                    ");
		this.poruka.setHorizontalAlignment(SwingConstants.CENTER);
		this.poruka.setForeground(Color.red);
		this.poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

	    JPanel por=new JPanel();
	    por.setLayout(new GridLayout());
	    por.add(poruka);
	    // Fixed 590x20 so the message row spans almost the full 600-pixel frame width that main_1
	    // sets.
	    por.setPreferredSize(new Dimension(590, 20));


		 JButton wok   ;
		 JButton wcancel   ;
		 JButton whelp   ;

						 wok  =new JButton("Ok");
						 wcancel  =new JButton(Fun.Convert("Clear"));
						 whelp  =new JButton(Fun.Convert("Pomo}"));

						// Alt+O triggers Ok and Alt+H triggers help.
						wok.setMnemonic(KeyEvent.VK_O);
						whelp.setMnemonic(KeyEvent.VK_H);


		wcancel.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e){


		}});

		whelp.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent A){
					// Fun.run receives a one-element array holding the path of this form's help
					// PDF; any exception is only printed.
					String ppp[]={helpDirectory+"/"+w_prghelp+".pdf"};
					try { Fun.run(ppp);}catch (Exception e) {e.printStackTrace();}
		}});



		wok.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e){

			// where and where_txt start as a single space, and the sort always begins with
			// t1.poduzece, so the checkboxes only add secondary keys.
			String where=" ";
			String where_txt=" ";
			String order=" order by t1.poduzece ";

			// An empty text field drops the leading space too, so with no name text where starts
			// directly with the first " and".
			if(w_uvjet.getText().trim().compareTo("")==0) {where="";}
			else{
			// quotes are doubled so the text stays a single SQL literal
			where = where + " and (    upper(t3.nazivi)   like '%" + w_uvjet.getText().trim().toUpperCase().replace("'", "''") + "%') " ;
			// The summary keeps the raw upper-cased text without doubled quotes, because it is
			// only shown to the user, not executed.
			where_txt = where_txt + " Naziv investicije = "+w_uvjet.getText().trim().toUpperCase()+"\n ";
			}

			where=where+ " and  t1.sifrai  between " +numericText(w_sifraiod) +" and "+numericText(w_sifraido);
			// numericText puts a parsed long into the SQL while the summary shows the raw field
			// text; e.g. from "0042" to "100" gives "between 42 and 100". Every fragment starts
			// with " and", so where is a chain of extra conditions, not a complete WHERE clause.
			where_txt = where_txt +" Šifra investicije od " + w_sifraiod.getText() +" do "+w_sifraido.getText()+" , " ;
			where=where+ " and  t3.vlainv  between " +numericText(w_sifvlaod) +" and "+numericText(w_sifvlado);
			where_txt = where_txt +" Vlasnik investicije od " + w_sifvlaod.getText() +" do "+w_sifvlado.getText()+"\n " ;

			where=where+ " and  t3.sifpla  between " +numericText(w_sifplanod) +" and "+numericText(w_sifplando);
			where_txt = where_txt +" Vrsta plana od " + w_sifplanod.getText() +" do "+w_sifplando.getText()+" , " ;


			where=where+ " and  t3.status  between " +numericText(w_statusod) +" and "+numericText(w_statusdo);
			where_txt = where_txt +" Status  od " + w_statusod.getText() +" do "+w_statusdo.getText()+"\n " ;


			where=where+ " and  t1.sifpart  between " +numericText(w_sifpartod) +" and "+numericText(w_sifpartdo);
			where_txt = where_txt +" Partner  od " + w_sifpartod.getText() +" do "+w_sifpartdo.getText()+"\n " ;



				// Example: with b_nazinv and b_datum ticked, order becomes " order by t1.poduzece
				// , t3.nazivi  , t1.datpiv ".
				if(b_sifrainv.isSelected()) {order=order+" , t1.sifrai ";}
				if(b_nazinv.isSelected())   {order = order + " , t3.nazivi ";}
				if(b_sifplan.isSelected())  {order = order + " , t1.sifpla ";}
				if(b_vlasnik.isSelected())  {order = order + " , t1.vlainv ";}
				if(b_datum.isSelected())    {order = order + " , t1.datpiv ";}
				if(b_sifpart.isSelected())  {order = order + " , t1.sifpart ";}


		// Clears any earlier message before the parent is updated.
		poruka.setText(" ");

						// != compares String references; where is always built by runtime
						// concatenation, so it is a new object, the test holds, and the parent is
						// updated and refreshed on every Ok.
						if (  parent.sql_where != where   || parent.sql_order != order ) {

							parent.sql_where=where;
		                    parent.txt_where=where_txt;
							parent.sql_order=order;

							// Called only after all three parent fields are set, so the refresh
							// sees a consistent condition, summary and order.
							parent.pomrefresh();


						}


		try{
			// If the connection never opened, con is null and the resulting NullPointerException
			// is caught here, so the frame still closes.
			con.close();

		 }catch (Exception sqle) {
		    sqle.printStackTrace();
		    System.out.println(sqle.getMessage());		     }


		// Disposing fires windowClosed, which runs the window listener added in main_1.
		f1.setVisible(false);	f1.dispose();

		}});


		// Crating the Panel
		JPanel textControlsPane = new JPanel();
		// Each rule ties an edge or center of a named component to another component or to the
		// form. Rows stack 10 pixels apart from form.left+20, fields share w_sifraiod's right
		// edge, and combos sit 20 pixels to the right of their field.
		String[] constraints = {

				"l_sifraiod.top=form.top+20","l_sifraiod.left=form.left+20",
				"w_sifraiod.vcenter=l_sifraiod.vcenter","w_sifraiod.left=l_sifraiod.right+80",
				"Csifinvod.vcenter=l_sifraiod.vcenter","Csifinvod.left=w_sifraiod.right+20",

				"l_sifraido.top=l_sifraiod.bottom+10","l_sifraido.left=form.left+20",
				"w_sifraido.vcenter=l_sifraido.vcenter","w_sifraido.left=l_sifraido.right+80",
				"Csifinvdo.vcenter=l_sifraido.vcenter","Csifinvdo.left=w_sifraido.right+20",

				"l_sifplanod.top=l_sifraido.bottom+10","l_sifplanod.left=form.left+20",
				"w_sifplanod.vcenter=l_sifplanod.vcenter","w_sifplanod.right=w_sifraiod.right",
				"Csifplaod.vcenter=l_sifplanod.vcenter","Csifplaod.left=w_sifplanod.right+20",

				"l_sifplando.top=l_sifplanod.bottom+10","l_sifplando.left=form.left+20",
				"w_sifplando.vcenter=l_sifplando.vcenter","w_sifplando.right=w_sifraiod.right",
				"Csifplado.vcenter=l_sifplando.vcenter","Csifplado.left=w_sifplando.right+20",


				"l_sifvlaod.top=l_sifplando.bottom+10","l_sifvlaod.left=form.left+20",
				"w_sifvlaod.vcenter=l_sifvlaod.vcenter","w_sifvlaod.right=w_sifraiod.right",
				"Cvlasnikod.vcenter=l_sifvlaod.vcenter","Cvlasnikod.left=w_sifvlaod.right+20",


				"l_sifvlado.top=l_sifvlaod.bottom+10","l_sifvlado.left=form.left+20",
				"w_sifvlado.vcenter=l_sifvlado.vcenter","w_sifvlado.right=w_sifraiod.right",
				"Cvlasnikdo.vcenter=l_sifvlado.vcenter","Cvlasnikdo.left=w_sifvlado.right+20",

				"l_sifpartod.top=l_sifvlado.bottom+10","l_sifpartod.left=form.left+20",
				"w_sifpartod.vcenter=l_sifpartod.vcenter","w_sifpartod.right=w_sifraiod.right",
				"Csifpartod.vcenter=l_sifpartod.vcenter","Csifpartod.left=w_sifvlaod.right+20",


				"l_sifpartdo.top=l_sifpartod.bottom+10","l_sifpartdo.left=form.left+20",
				"w_sifpartdo.vcenter=l_sifpartdo.vcenter","w_sifpartdo.right=w_sifraiod.right",
				"Csifpartdo.vcenter=l_sifpartdo.vcenter","Csifpartdo.left=w_sifvlado.right+20",

				"l_statusod.top=l_sifpartdo.bottom+10","l_statusod.left=form.left+20",
				"w_statusod.vcenter=l_statusod.vcenter","w_statusod.right=w_sifraiod.right",

				"l_statusdo.top=l_statusod.bottom+10","l_statusdo.left=form.left+20",
				"w_statusdo.vcenter=l_statusdo.vcenter","w_statusdo.right=w_sifraiod.right",

				"l_uvjet.top=l_statusdo.bottom+10","l_uvjet.left=form.left+20",
				"w_uvjet.vcenter=l_uvjet.vcenter","w_uvjet.left=w_sifraiod.left",


				"lb_sifrainv.top=l_uvjet.bottom+10","lb_sifrainv.left=form.left+20",
				"b_sifrainv.vcenter=lb_sifrainv.vcenter","b_sifrainv.right=w_sifraiod.right",

				"lb_nazinv.top=lb_sifrainv.bottom+10","lb_nazinv.left=form.left+20",
				"b_nazinv.vcenter=lb_nazinv.vcenter","b_nazinv.right=w_sifraiod.right",

				"lb_sifplan.top=lb_nazinv.bottom+10","lb_sifplan.left=form.left+20",
				"b_sifplan.vcenter=lb_sifplan.vcenter","b_sifplan.right=w_sifraiod.right",

				"lb_vlasnik.top=lb_sifplan.bottom+10","lb_vlasnik.left=form.left+20",
				"b_vlasnik.vcenter=lb_vlasnik.vcenter","b_vlasnik.right=w_sifraiod.right",

				"lb_sifpart.top=lb_vlasnik.bottom+10","lb_sifpart.left=form.left+20",
				"b_sifpart.vcenter=lb_sifpart.vcenter","b_sifpart.right=w_sifraiod.right",

				"lb_datum.top=lb_sifpart.bottom+10","lb_datum.left=form.left+20",
				"b_datum.vcenter=lb_datum.vcenter","b_datum.right=w_sifraiod.right",

				"por.bottom=wok.top-4","por.hcenter=form.hcenter",

				"wok.bottom=form.bottom-8","wok.left=form.left+200",
				"whelp.bottom=wok.bottom","whelp.top=wok.top","whelp.left=wok.right+20"
		};


		// Debug output is turned off right after the layout is built from the rules above.
		XmFormLayout mfm = new XmFormLayout(constraints);

		mfm.setDebug(false);

		textControlsPane.setLayout(mfm);
		// This 300x300 preferred size is overridden by the 600x550 frame size set in main_1.
		textControlsPane.setPreferredSize(new Dimension(300,300));

		// The name strings must match those used in the constraint rules, or the layout cannot
		// place the component.
		textControlsPane.add("l_sifraiod",l_sifraiod);
		textControlsPane.add("w_sifraiod", w_sifraiod);
		textControlsPane.add("Csifinvod",Csifinvod);

		textControlsPane.add("l_sifraido",l_sifraido);
		textControlsPane.add("w_sifraido",w_sifraido);
		textControlsPane.add("Csifinvdo",Csifinvdo);

		textControlsPane.add("l_sifplanod",l_sifplanod);
		textControlsPane.add("w_sifplanod",w_sifplanod);
		textControlsPane.add("Csifplaod",Csifplaod);

		textControlsPane.add("l_sifplando",l_sifplando);
		textControlsPane.add("w_sifplando",w_sifplando);
		textControlsPane.add("Csifplado",Csifplado);


		textControlsPane.add("l_sifvlaod",l_sifvlaod);
		textControlsPane.add("w_sifvlaod",w_sifvlaod);
		textControlsPane.add("Cvlasnikod",Cvlasnikod);

		textControlsPane.add("l_sifvlado",l_sifvlado);
		textControlsPane.add("w_sifvlado",w_sifvlado);
		textControlsPane.add("Cvlasnikdo",Cvlasnikdo);

		textControlsPane.add("l_sifpartod",l_sifpartod);
		textControlsPane.add("w_sifpartod",w_sifpartod);
		textControlsPane.add("Csifpartod",Csifpartod);

		textControlsPane.add("l_sifpartdo",l_sifpartdo);
		textControlsPane.add("w_sifpartdo",w_sifpartdo);
		textControlsPane.add("Csifpartdo",Csifpartdo);

		textControlsPane.add("l_statusod",l_statusod);
		textControlsPane.add("w_statusod",w_statusod);

		textControlsPane.add("l_statusdo",l_statusdo);
		textControlsPane.add("w_statusdo",w_statusdo);

		textControlsPane.add("l_uvjet",l_uvjet);
		textControlsPane.add("w_uvjet",w_uvjet);


		textControlsPane.add("lb_sifrainv",lb_sifrainv);
		textControlsPane.add("b_sifrainv",b_sifrainv);

		textControlsPane.add("lb_nazinv",lb_nazinv);
		textControlsPane.add("b_nazinv",b_nazinv);

		textControlsPane.add("lb_sifplan",lb_sifplan);
		textControlsPane.add("b_sifplan",b_sifplan);

		textControlsPane.add("lb_vlasnik",lb_vlasnik);
		textControlsPane.add("b_vlasnik",b_vlasnik);


		textControlsPane.add("lb_sifpart",lb_sifpart);
		textControlsPane.add("b_sifpart",b_sifpart);


		textControlsPane.add("lb_datum",lb_datum);
		textControlsPane.add("b_datum",b_datum);


		textControlsPane.add("por",por);


					textControlsPane.add("whelp", whelp);

					textControlsPane.add("wok", wok);


		// Installing the panel as content pane comes last, after all components and listeners
		// exist.
		setContentPane(textControlsPane);

	}

	/**
	 * Required by the ActionListener interface.
	 */
	public void actionPerformed(ActionEvent e) {

	}

	/**
	 * Parses the trimmed text as a long; if that fails, it falls back to the field's committed
	 * value if it is a Number, else 0. Example: text "abc" with value 5 gives "5", and a null
	 * value gives "0".
	 */
	private static String numericText(JFormattedTextField polje) {
		try {
			return Long.toString(Long.parseLong(polje.getText().trim()));
		} catch (NumberFormatException nfe) {
			Object v = polje.getValue();
			return Long.toString(v instanceof Number ? ((Number) v).longValue() : 0L);
		}
	}





	/**
	 * Repeats the constructor's argument and settings reads on this instance, then builds and
	 * shows a separate visible frame.
	 */
	public  void main_1( String[] args,  In07p01 prnt){

		p_poduzece=args[0];
		p_nivo=args[1];
		p_skladiste=args[2];
		p_trgovina=args[3];
		p_godina=args[4];
		p_status=args[5];
		p_operater=args[6];

		try {IniXml.IniXml();
		} catch (Exception ep) { ep.printStackTrace();}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");


		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";


		// connection to database

		try {

			// db location
			String     cUsername     = dbUser ;
			String     cPassword     = dbPassword ;
			String     cURL          = dbUrl;


			String     databaseDriverName = dbDriver;

			Class.forName ( databaseDriverName ).newInstance();

			// Closes this instance's earlier connection, the one the constructor opened, before
			// replacing it.
			if (con != null) { try { con.close(); } catch (Exception ce) { ce.printStackTrace(); } }

			con = DriverManager.getConnection ( cURL, cUsername, cPassword );

		} catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage());   }



try{
            // The new frame's constructor opens its own connection, so two connections are open
            // while the dialog is shown.
            frame= new In07p01_6(args, prnt);

			 // The listener closes con of this outer instance and the shown frame's own
			 // connection, also when Ok disposes the frame.
			 frame.addWindowListener(new WindowAdapter() {  
				 public void windowClosing(WindowEvent e) {  
					 try { ((In07p01_6) frame).con.close(); } catch (Exception fe) { fe.printStackTrace(); }
					 try{
					     con.close();
					 }catch (Exception sqle) {
					    sqle.printStackTrace();
					    System.out.println(sqle.getMessage());		     }
				    }  
				 // JDBC close on an already closed connection does nothing, so running both
				 // handlers after Ok has closed the frame's connection causes no error.
				 public void windowClosed(WindowEvent e) {
					 windowClosing(e);
				 }
				});


				// Sets the frame to 600x550 before Fun.center positions it.
				frame.setSize(600,550);

				 // centers the frame on the screen
				 Fun.center(frame);
                 frame.setVisible(true);

		 }
		 catch(Exception sqle)
		 {   sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
		 };

    }

	/**
	 * This constructs a hidden instance, which already opens a connection, only to call main_1 on
	 * it. That call creates and shows the visible frame. The hidden instance's constructor
	 * connection is closed by main_1 before it opens its own.
	 */
	public static void main( String[] args,  In07p01 prnt){
		                            try{
						           // Catches the ParseException the constructor can throw and
						           // anything thrown while main_1 builds the frame; both are only
						           // printed.
						           In07p01_6 m= new In07p01_6(args, prnt);
						           m.main_1(args, prnt);
			 }catch(Exception sqle) {
					        	                        sqle.printStackTrace();
					        	  		              System.out.println(sqle.getMessage());
					        	                         }
     }





}
