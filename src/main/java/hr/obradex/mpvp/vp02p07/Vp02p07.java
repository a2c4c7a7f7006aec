/*
 * Builds a Swing window where the user sets ranges of article codes, tax codes, goods groups and
 * dates, then passes them as strings to the report program Vp02p07_1. Startup copies seven
 * positional arguments into p_poduzece through p_operater, reads paths and JDBC settings from
 * IniXml.opcije, and opens a connection into con. main constructs an instance and calls main_1 on
 * it; main_1 repeats the settings and connection steps, then builds, sizes and shows a new frame
 * that closes con when its window closes. The two article fields record themselves in the static
 * p_artikal, so the article browser Mp25p01_art knows which field to fill.
 */
package hr.obradex.mpvp.vp02p07;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tporez_Combo;
import hr.obradex.util.Trobgrup_Combo;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Every control is built and wired in the constructor. The buttons use their own anonymous
 * listeners, and the fields are public, so the report button reads them directly when it is
 * pressed.
 */
public class Vp02p07 extends MyJFrame  implements ActionListener
{
	
	/**
	 * This is the base name of the help PDF opened by the help button, as helpDirectory + "/" +
	 * w_prghelp + ".pdf".
	 */
	public String w_prghelp="Vp02p07";

	public String helpDirectory="";
	public String databaseDirectory="";
	public String	sNameOfPdf="";
	public String acrobatpath="";
	public String pdfDirectory="";
	public String dbDriver="";
	public String dbUrl="";
	public String dbUser="";
	public String dbPassword="";
	/**
	 * The constructor and main_1 each assign this connection. It stays null if the driver cannot
	 * be loaded or the connection fails, because both catch blocks only print the error.
	 */
	public Connection con;
	/**
	 * This is joined to pdfDirectory to build sNameOfPdf.
	 */
	public String naziv_cjenika="Rekapitulacija primki";
	public String dateFormat="dd/MM/yyyy";
	public JFrame	frame;

	/**
	 * These hold "0" (p_operater holds "") only until the constructor or main_1 overwrites them
	 * from args[0] to args[6].
	 */
	public String	p_poduzece="0";
	public String	p_nivo="0";
	public String	p_skladiste="0";
	public String	p_trgovina="0";
	public String	p_godina="0";
	public String	p_status="0";
	public String	p_operater="";

	public String	w_filter="";
	protected JLabel poruka;
	public String werrmsg=" ";

	public JFormattedTextField w_sifartod,w_sifartdo,w_sifporod,w_sifpordo,w_robod,w_robdo,w_datumod,w_datumdo;
	public final JButton	wartikli;
	public Tporez_Combo Csifporod;
	public Tporez_Combo Csifpordo;
	public Trobgrup_Combo Crobod ;
	public Trobgrup_Combo Crobdo ;
	public JCheckBox		b_sifart,b_nazart;
	
	// polje u koje se upisuje artikl odabran u pregledu artikala
	public static JComponent	p_artikal;
	
	/**
	 * args must hold at least seven elements, or the indexing below throws
	 * ArrayIndexOutOfBoundsException before any UI exists.
	 */
	public Vp02p07(String[] args){

		super.setTitle("Devizna kartica cijene");

	  	p_poduzece=args[0];
	  	p_nivo=args[1];
	  	p_skladiste=args[2];
	  	p_trgovina=args[3];
	  	p_godina=args[4];
	  	p_status=args[5];
	  	p_operater=args[6];
		try {
			// If loading the settings fails, the error is only printed, and the get calls below
			// still run against IniXml.opcije.
			IniXml.IniXml();
		}catch(Exception ep) {
			ep.printStackTrace();
		}
		// Each setting is read with the default "N/A", except dateFormat, whose default is the
		// same pattern the field already holds.
		helpDirectory=IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory=IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory=IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath=IniXml.opcije.get("acrobatpath","N/A");

		dbDriver=IniXml.opcije.get("dbDriver","N/A");
		dbUrl=IniXml.opcije.get("dbUrl","N/A");
		dbUser=IniXml.opcije.get("dbUser","N/A");
		dbPassword=IniXml.opcije.get("dbPassword","N/A");
		dateFormat=IniXml.opcije.get("dateFormat","dd/MM/yyyy");
		
		//ime pdf-a
		sNameOfPdf=pdfDirectory+naziv_cjenika+".pdf";
		
		try {
			// spajanje na bazu podataka

			String databaseDriverName = dbDriver;
			// Loading and instantiating the class named by dbDriver lets DriverManager find the
			// driver before getConnection. A bad name ends in the catch below and leaves con
			// unset.
			Class.forName(databaseDriverName).newInstance();
			con=DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle)
		{
			
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Both patterns format whole numbers with no grouping separator. A code like 123456789
		// therefore shows as "123456789", and getText later passes exactly that string on.
		DecimalFormat f_sifart = new DecimalFormat("########0");
		DecimalFormat f_sifrogr= new DecimalFormat("###0");

		w_sifartod=new JFormattedTextField(f_sifart);
		w_sifartdo=new JFormattedTextField(f_sifart);
		w_sifporod=new JFormattedTextField(f_sifrogr);
		w_sifpordo=new JFormattedTextField(f_sifrogr);
		w_robod=new JFormattedTextField(f_sifrogr);
		w_robdo=new JFormattedTextField(f_sifrogr);
		// The date fields parse and display in the configured dateFormat pattern. Their getText is
		// passed to the report in that same pattern.
		w_datumod=new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo=new JFormattedTextField(new SimpleDateFormat(dateFormat));
 
//		polazne vrijednosti 
		w_sifartod.setValue(new Integer(0));

		// The defaults span the widest ranges: articles 0 to 999999999, tax codes and goods groups
		// 0 to 9999, and both dates set to the moment the frame is built.
		w_sifartdo.setValue(new Integer(999999999));

		w_sifporod.setValue(new Integer(0));
		w_sifpordo.setValue(new Integer(9999));
		w_robod.setValue(new Integer(0));
		w_robdo.setValue(new Integer(9999));
		w_datumod.setValue(new Date());
		w_datumdo.setValue(new Date());
 
 
		
		// Each combo is given its paired text field and the company code. The goods-group combos
		// take the code parsed to int, so a non-numeric args[0] throws NumberFormatException here
		// and construction stops.
		Csifporod= new Tporez_Combo(w_sifporod,15,p_poduzece);
		Csifpordo= new Tporez_Combo(w_sifpordo,15,p_poduzece);
		Crobod= new Trobgrup_Combo(w_robod,15,Integer.parseInt(p_poduzece));
		Crobdo= new Trobgrup_Combo(w_robdo,15,Integer.parseInt(p_poduzece));

	    // Every visible label, tooltip and button caption goes through Fun.Convert before display.
	    JLabel w_sifartodLabel    = new JLabel(Fun.Convert("Od artikla "));
	    JLabel w_sifartdoLabel    = new JLabel(Fun.Convert("Do artikla"));
	    JLabel w_sifporodLabel    = new JLabel(Fun.Convert("Od poreza "));
	    JLabel w_sifpordoLabel    = new JLabel(Fun.Convert("Do poreza "));
	    JLabel w_robodLabel    = new JLabel(Fun.Convert("Od robne grupa "));
	    JLabel w_robdoLabel    = new JLabel(Fun.Convert("Do robne grupe "));
	    JLabel w_datumodLabel    = new JLabel(Fun.Convert("Od datuma"));
	    JLabel w_datumdoLabel    = new JLabel(Fun.Convert("Do "));



		w_sifartodLabel.setLabelFor(w_sifartod);
		w_sifartdoLabel.setLabelFor(w_sifartdo);
		w_sifporodLabel.setLabelFor(w_sifporod);
		w_sifpordoLabel.setLabelFor(w_sifpordo);
		w_robodLabel.setLabelFor(w_robod);
		w_robdoLabel.setLabelFor(w_robdo);
		w_datumodLabel.setLabelFor(w_datumod);
		w_datumdoLabel.setLabelFor(w_datumdo);

		w_sifartod.setToolTipText(Fun.Convert("[ifra artikla od koje se prikazuju podaci"));
		w_sifartdo.setToolTipText(Fun.Convert("[ifra artikla do koje se prikazuju podaci"));
		w_sifporod.setToolTipText(Fun.Convert("[ifra poreza od koje se prikazuju podaci"));
		w_sifpordo.setToolTipText(Fun.Convert("[ifra poreza do koje se prikazuju podaci"));
		w_robod.setToolTipText(Fun.Convert("[ifra robne grupe od koje se prikazuju podaci"));
		w_robdo.setToolTipText(Fun.Convert("[ifra robne grupe do koje se prikazuju podaci"));
		w_datumod.setToolTipText(Fun.Convert("Datum cijene od koje se lista "));
		w_datumdo.setToolTipText(Fun.Convert("Datum cijene do koje se lista "));
		
		// Column counts only set the preferred width of each field; they do not limit how many
		// characters can be typed.
		w_sifartod.setColumns(5);
		w_sifartdo.setColumns(5);
		w_sifporod.setColumns(3);
		w_sifpordo.setColumns(3);
		w_robod.setColumns(3);
		w_robdo.setColumns(3);
		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);
		// The run of spaces gives the message label a preferred width before any message is set.
		// Both button handlers reset its colour and text after a successful launch.
		poruka=new JLabel("                                       ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(java.awt.Color.red);		
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

		// Losing focus, not gaining it, sets p_artikal. Moving from an article field to the
		// Artikli button therefore leaves that field as the target.
		w_sifartod.addFocusListener(new FocusAdapter() {
	        public void focusLost(FocusEvent e) {
	       	p_artikal=w_sifartod;}
	   		});
		w_sifartdo.addFocusListener(new FocusAdapter() {
	        public void focusLost(FocusEvent e) {
	       	p_artikal=w_sifartdo;}
	   		});
		
		JPanel textControlsPane = new JPanel();
		
		GridBagLayout gridbag = new GridBagLayout();
		// One constraints object is reused for every cell. GridBagLayout.setConstraints stores a
		// copy, so changing c after each call does not affect components already placed.
		GridBagConstraints c = new GridBagConstraints();
		c.insets.left=5;
		textControlsPane.setLayout(gridbag);
		

		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx=0;
		c.weighty=0;


		// The grid has three columns: label in column 0, field in column 1, and the matching combo
		// in column 2 where one exists. The two date rows have no combo.
		c.gridx=0;c.gridy=0;
		c.gridwidth=1;c.gridheight=1;
		gridbag.setConstraints(w_sifartodLabel, c);
		textControlsPane.add(w_sifartodLabel);
		c.gridx=1;c.gridy=0;
		c.gridwidth=1;c.gridheight=1;
		gridbag.setConstraints(w_sifartod, c);
		textControlsPane.add(w_sifartod);
		c.gridx=0;c.gridy=1;
		c.gridwidth=1;c.gridheight=1;
		gridbag.setConstraints(w_sifartdoLabel, c);
		textControlsPane.add(w_sifartdoLabel);
		c.gridx=1;c.gridy=1;
		c.gridwidth=1;c.gridheight=1;
		gridbag.setConstraints(w_sifartdo, c);
		textControlsPane.add(w_sifartdo);
		
		c.gridx=0;c.gridy=2;
		c.gridwidth=1;c.gridheight=1;
		gridbag.setConstraints(w_sifporodLabel, c);
		textControlsPane.add(w_sifporodLabel);
		c.gridx=1;c.gridy=2;
		c.gridwidth=1;c.gridheight=1;
		gridbag.setConstraints(w_sifporod, c);
		textControlsPane.add(w_sifporod);
		c.gridx=2;c.gridy=2;
		c.gridwidth=1;c.gridheight=1;
		gridbag.setConstraints(Csifporod, c);
		textControlsPane.add(Csifporod);

		c.gridx=0;c.gridy=3;
		c.gridwidth=1;c.gridheight=1;
		gridbag.setConstraints(w_sifpordoLabel, c);
		textControlsPane.add(w_sifpordoLabel);
		c.gridx=1;c.gridy=3;
		c.gridwidth=1;c.gridheight=1;
		gridbag.setConstraints(w_sifpordo, c);
		textControlsPane.add(w_sifpordo);
		c.gridx=2;c.gridy=3;
		c.gridwidth=1;c.gridheight=1;
		gridbag.setConstraints(Csifpordo, c);
		textControlsPane.add(Csifpordo);
		
		c.gridx=0;c.gridy=4;
		c.gridwidth=1;c.gridheight=1;
		gridbag.setConstraints(w_robodLabel, c);
		textControlsPane.add(w_robodLabel);
		c.gridx=1;c.gridy=4;
		c.gridwidth=1;c.gridheight=1;
		gridbag.setConstraints(w_robod, c);
		textControlsPane.add(w_robod);
		c.gridx=2;c.gridy=4;
		c.gridwidth=1;c.gridheight=1;
		gridbag.setConstraints(Crobod, c);
		textControlsPane.add(Crobod);

		c.gridx=0;c.gridy=5;
		c.gridwidth=1;c.gridheight=1;
		gridbag.setConstraints(w_robdoLabel, c);
		textControlsPane.add(w_robdoLabel);
		c.gridx=1;c.gridy=5;
		c.gridwidth=1;c.gridheight=1;
		gridbag.setConstraints(w_robdo, c);
		textControlsPane.add(w_robdo);
		c.gridx=2;c.gridy=5;
		c.gridwidth=1;c.gridheight=1;
		gridbag.setConstraints(Crobdo, c);
		textControlsPane.add(Crobdo);

		c.gridx=0;c.gridy=6;
		c.gridwidth=1;c.gridheight=1;
		gridbag.setConstraints(w_datumodLabel, c);
		textControlsPane.add(w_datumodLabel);
		c.gridx=1;c.gridy=6;
		c.gridwidth=1;c.gridheight=1;
		gridbag.setConstraints(w_datumod, c);
		textControlsPane.add(w_datumod);

		c.gridx=0;c.gridy=7;
		c.gridwidth=1;c.gridheight=1;
		gridbag.setConstraints(w_datumdoLabel, c);
		textControlsPane.add(w_datumdoLabel);
		c.gridx=1;c.gridy=7;
		c.gridwidth=1;c.gridheight=1;
		gridbag.setConstraints(w_datumdo, c);
		textControlsPane.add(w_datumdo);

		// The message label spans from column 0 to the end of its row. Rows 8 to 12 hold nothing,
		// so they take no height and the label sits directly under the date rows.
		c.gridwidth=GridBagConstraints.REMAINDER ;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx=0; c.gridy=13;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

textControlsPane.setBorder(BorderFactory.createCompoundBorder(
			BorderFactory.createTitledBorder(""),
			BorderFactory.createEmptyBorder(5,5,5,5)));
		

	JPanel leftPane = new JPanel();
	BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
	leftPane.setLayout(leftBox);
	
	leftPane.add(textControlsPane);

	JPanel p = new JPanel();

		 wartikli=new JButton("Artikli");

		 JButton wcancel = new JButton(Fun.Convert("Clear"));
		 JButton whelp = new JButton(Fun.Convert("Pomo}"));
		 JButton wstampa1= new JButton(Fun.Convert("Štampa"));

			whelp.setMnemonic(KeyEvent.VK_H);
			wartikli.setMnemonic(KeyEvent.VK_A);
			wstampa1.setMnemonic(KeyEvent.VK_P);
		 
		 // The report handler copies the start-up values and every filter field into an 18-slot
		 // array. Slots 0 to 14 are filled, 15 to 17 stay "", and Vp02p07_1.main receives the
		 // array.
		 wstampa1.addActionListener(new ActionListener() {
    	      public void actionPerformed( ActionEvent e ) {
    	    	String[] par = {"","","","","","","","","","","","","","","","","",""};
    	    		par[0]=p_poduzece;
    	    		par[1]=p_nivo;
    	    		par[2]=p_skladiste;
    	    		par[3]=p_skladiste;
    	    		par[4]=p_godina;
    	    		par[5]=p_status;
    	    		par[6]="Vp02p07";
    	    		try
    	    		{
    	    			// Slot 6 ends up as the operator, replacing the value set just above.
    	    			// Slots 7 to 14 take the raw field text, so they follow the formats set up
    	    			// earlier.
    	    			par[6]=p_operater;
    	    			par[7]=w_sifartod.getText();
    	    			par[8]=w_sifartdo.getText();
    	    			par[9]=w_sifporod.getText();
    	    			par[10]=w_sifpordo.getText();
    	    			par[11]=w_robod.getText();
    	    			par[12]=w_robdo.getText();
    	    			par[13]=w_datumod.getText();
    	    			par[14]=w_datumdo.getText();
    	    			Vp02p07_1 myprg = new Vp02p07_1();
    	    			myprg.main(par);
    	    			poruka.setForeground(java.awt.Color.red);
    	    			poruka.setText(Fun.Convert("   "));
    	    			
    	    		}catch(Exception ep) {
    	    			ep.printStackTrace();
    	    		}	
    	    }
    	  });

		 // This argument array has nine slots, and slots 7 and 8 are fixed at "0". The browser
		 // also receives p_artikal, the article field that last lost focus.
		 wartikli.addActionListener(new ActionListener() {
		    	      public void actionPerformed( ActionEvent e ) {
		    	    	String[] par = {"","","","","","","","",""};
		    	    		par[0]=p_poduzece;
		    	    		par[1]=p_nivo;
		    	    		par[2]=p_skladiste;
		    	    		par[3]=p_trgovina;
		    	    		par[4]=p_godina;
		    	    		par[5]=p_status;
		    	    		par[6]="Mp30p01_1";
		    	    		try
		    	    		{
		    	    			par[6]=p_operater;
		    	    			par[7]="0";
		    	    			par[8]="0";
		    	    			new Mp25p01_art(par, p_artikal);
		    	    			Mp25p01_art.main(par, p_artikal);
		    	    			poruka.setForeground(java.awt.Color.red);
		    	    			poruka.setText(Fun.Convert(" "));
		    	    			
		    	    		}catch(Exception ep) {
		    	    			ep.printStackTrace();
		    	    		}	
		    	    }
		    	  });
	   
		 wcancel.addActionListener(new ActionListener() {
    	      public void actionPerformed( ActionEvent e ) {

    	      }
    	  });
		 whelp.addActionListener(new ActionListener() {
   	    	   public void actionPerformed(ActionEvent A) {
   	    	       // For example, helpDirectory "help" gives "help/Vp02p07.pdf"; a missing setting
   	    	       // gives "N/A/Vp02p07.pdf". The single path is passed to Fun.run as a
   	    	       // one-element array.
   	    	       String[] ppp={helpDirectory+"/"+w_prghelp+".pdf"};
   	    	       try {
   	    	    	   Fun.run(ppp);
   	    	       }catch(Exception e){
   	    	    	   e.printStackTrace();
   	    	       }
   	    	   	}
   	    	});
	    p.add(wartikli);
	    p.add(whelp);
		p.add(wstampa1);
		
		// The layout is installed after the buttons are added. BoxLayout lays them out from the
		// component list at layout time, so they still appear left to right.
		BoxLayout leftBox1 = new BoxLayout(p,BoxLayout.X_AXIS );
		p.setLayout(leftBox1);

			JPanel contentPane = new JPanel ();

		BoxLayout box = new BoxLayout(contentPane,BoxLayout.Y_AXIS );
		contentPane.setLayout(box);


		contentPane.add(leftPane);
		contentPane.add(p);
		setContentPane(contentPane);

				
		}
	
	/**
	 * This method is needed to implement ActionListener. Every button registers its own anonymous
	 * listener instead of this one.
	 */
	public void actionPerformed(ActionEvent e){
	}

	
	/**
	 * args must follow the same seven-element order the constructor expects. The settings and
	 * connection steps here set fields on this instance, not on the frame created below.
	 */
	public void main_1(String[] args){
	  	p_poduzece=args[0];
	  	p_nivo=args[1];
	  	p_skladiste=args[2];
	  	p_trgovina=args[3];
	  	p_godina=args[4];
	  	p_status=args[5];
	  	p_operater=args[6];
		try {
			IniXml.IniXml();
		}catch(Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory=IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory=IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory=IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath=IniXml.opcije.get("acrobatpath","N/A");

		dbDriver=IniXml.opcije.get("dbDriver","N/A");
		dbUrl=IniXml.opcije.get("dbUrl","N/A");
		dbUser=IniXml.opcije.get("dbUser","N/A");
		dbPassword=IniXml.opcije.get("dbPassword","N/A");
		dateFormat=IniXml.opcije.get("dateFormat","dd/MM/yyyy");
		
		//ime pdf-a
		sNameOfPdf=pdfDirectory+naziv_cjenika+".pdf";

	  	
		try
		{
			// spajanje na bazu podataka

			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con=DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		}catch (Exception sqle){

			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		  
		// The new frame runs the whole constructor again, with its own settings and its own
		// connection. The closing handler below, however, closes con of this instance.
		frame = new Vp02p07(args);
		frame.addWindowListener(new WindowAdapter() {
		  public void windowClosing(WindowEvent e) {
			  
			  try {
				// If the connection was never opened, con is null. The resulting
				// NullPointerException is caught and printed like a close failure.
				con.close();
				
			  }catch (Exception sqle){

					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}

		  }
		});

		// Sizing happens before Fun.center, so centring works from the final 700 by 300 size; the
		// frame is then made visible.
		frame.setSize(700, 300);
		Fun.center(frame);
		frame.setVisible(true);
     
	   }
	
		/**
		 * The instance m is never made visible. The window the user sees is the frame that main_1
		 * creates on it.
		 */
		public static void main(String[] args)
		{
			Vp02p07 m = new Vp02p07(args);
			m.main_1(args);
		}
}
