/*
 * A Swing form for adding one branch record to the tzap table: a numeric branch code, a name and a
 * county code. main takes seven positional arguments into static fields, reads folder and database
 * settings through IniXml, opens the JDBC connection kept in the static con, then builds and shows
 * the frame. Pressing OK first runs ctrl_dok, which checks the code and looks the county up in
 * tzupanije. Only if that passes does it run ins_dok, which rejects a code already in tzap and
 * otherwise inserts the row. The connection is closed when the window closes.
 */
package hr.obradex.od.od02p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tzupanije_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

/**
 * The class is registered as an ActionListener, but its own actionPerformed does nothing; every
 * button gets its own anonymous listener in the constructor.
 */
public class Od02p01_1 extends MyJFrame implements ActionListener {
	private	NumberFormat cijeli_brojevi;
		    /**
		     * The help button builds its path from this name, so with helpDirectory "h" it runs
		     * "h/Od02p01_1.pdf".
		     */
		    public static  String  w_prghelp    = "Od02p01_1";
		    /**
		     * main fills these settings from IniXml options, and each one becomes "N/A" when its
		     * key is absent.
		     */
		    public static  String  helpDirectory = "";
		    public static  String  databaseDirectory = "";
		    public static  String  sNameOfPdf = "";
		   	public static  String  acrobatpath = "";
	    public static  String  pdfDirectory = "";
	    public static  String   dbDriver = "";  
		public static  String   dbUrl = "";
		public static  String   dbUser = "";
		public static  String   dbPassword = ""; 
		/**
		 * Shared by ctrl_dok, ins_dok and the window-closing handler. If connecting fails it stays
		 * null, so each of those hits an exception that its own catch block absorbs, and both
		 * checks return false.
		 */
		public        static       Connection con;	
    	/**
    	 * main copies args[0] through args[6] into these seven fields in this order.
    	 */
    	public        static       String         w_poduzece         = "0";
    	public        static       String         w_nivo             = "0";
    	public        static       String         w_skladiste        = "0";
    	public        static       String         w_trgovina         = "0";
    	public        static       String         w_godina           = "0";
    	public        static       String         w_status           = "0";
    	public        static       String         w_operater         = "";


	public  JFormattedTextField	w_sifzap;
	public  JFormattedTextField	w_nazzap;
	public  JFormattedTextField	w_zupan;
	public  Od02p01_1() throws ParseException {
		super();
		 super.setTitle("Dodavanje poslovnica FINE");
		 setSize(600,200);
		 Fun.center(this);
		 // Integer format with grouping turned off, so 1234 prints as "1234" rather than with a
		 // thousands separator.
		 cijeli_brojevi = NumberFormat.getIntegerInstance();cijeli_brojevi.setGroupingUsed(false);
		 DecimalFormat          f_zupan = new DecimalFormat("0");
		 // "####0" always shows at least one digit, so the initial value 0 appears as "0", which
		 // ctrl_dok rejects.
		 DecimalFormat          f_sifra = new DecimalFormat("####0"    );
		 // The mask has fifteen '*' positions, each accepting any character, which caps the name
		 // at fifteen characters.
		 MaskFormatter          f_nazzap = new MaskFormatter("***************"    );
		w_sifzap      = new JFormattedTextField(f_sifra);
		w_nazzap      = new JFormattedTextField(f_nazzap);
		w_zupan       = new JFormattedTextField(f_zupan);		
		w_sifzap.setValue(new Integer(0));w_nazzap.setValue(new String(""));w_zupan.setValue(new Integer(0));
	    Tzupanije_Combo	Csifzup = new Tzupanije_Combo(w_zupan,25);
		JLabel l_sifzap = new JLabel(Fun.Convert("[ifra poslovnice FINE : "));
		JLabel l_nazzap = new JLabel(Fun.Convert("Naziv poslovnice : "));
		JLabel l_zupan   = new JLabel(Fun.Convert("Županija : "));
		l_sifzap.setLabelFor(w_sifzap);
		l_nazzap.setLabelFor(w_nazzap);
		l_zupan.setLabelFor(w_zupan);
		w_sifzap.setToolTipText(Fun.Convert("[ifra poslovnice FINE"));
		w_nazzap.setToolTipText(Fun.Convert("Naziv poslovnice"));
		w_zupan.setToolTipText(Fun.Convert("Županija"));
		 w_sifzap.setColumns(4);
		 w_nazzap.setColumns(20);
		 w_zupan.setColumns(4);
		 // Single message line for every validation and database result; it starts red and ins_dok
		 // switches it to dark green on success.
		 poruka = new JLabel(" ");
		 poruka.setHorizontalAlignment(JLabel.CENTER);
		 poruka.setForeground(Color.red);
		 poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));	
		
		
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		textControlsPane.setLayout(gridbag);
		// Labels sit in column 0 anchored east and fields in column 1 anchored west, so the two
		// meet at the column gap.
		c.anchor = GridBagConstraints.EAST;
		c.insets.bottom = 10;
		c.fill = GridBagConstraints.NONE;
		c.weightx   = 0.0;
		c.weighty   = 0.0;
		c.gridx      = 0;
		c.gridy      = 0;
		c.gridwidth  = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifzap, c);
		textControlsPane.add(l_sifzap);
		c.gridx      = 0;
		c.gridy      = 1;
		c.gridwidth  = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_nazzap, c);
		textControlsPane.add(l_nazzap);
		c.gridx      = 0;
		c.gridy      = 2;
		c.gridwidth  = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_zupan, c);
		textControlsPane.add(l_zupan);
		c.anchor = GridBagConstraints.WEST;
		c.gridx      = 1;
		c.gridy      = 0;
		c.gridwidth  = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifzap, c);
		textControlsPane.add(w_sifzap);
		c.gridx      = 1;
		c.gridy      = 1;
		c.gridwidth  = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_nazzap, c);
		textControlsPane.add(w_nazzap);
		c.gridx      = 1;
		c.gridy      = 2;
		c.gridwidth  = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_zupan, c);
		textControlsPane.add(w_zupan);
		c.gridx      = 2;
		c.gridy      = 2;
		c.gridwidth  = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Csifzup, c);
		textControlsPane.add(Csifzup);
		

		c.gridwidth  = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx      = 0;
		// Row 14 puts the message below rows 0 to 2; the empty rows between have no components and
		// take no height.
		c.gridy      = 14;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);
		textControlsPane.setBorder(
                BorderFactory.createCompoundBorder(
                                BorderFactory.createTitledBorder(""),
                                BorderFactory.createEmptyBorder(5,5,5,5)));
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);
		JPanel p = new JPanel();

		JButton wok     = new JButton("OK");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp   = new JButton(Fun.Convert("Pomo}")); 
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);
		wok.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent e) {
		    	 // The old message is blanked first, so an error from the previous press does not
		    	 // linger. pomrefresh runs whenever validation passes, whether or not the insert
		    	 // succeeded.
		    	 poruka.setText(" ");
		    	 if(ctrl_dok()){
		    		 ins_dok();
		    		 Od02p01.pomrefresh();
		    	 }
		    }});
		wcancel.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent e) {
		    	 clear_data();
		    }});	
		whelp.addActionListener(new ActionListener() { 
			public void actionPerformed(ActionEvent event) { 
				    // One-element argument array handed to Fun.run; any exception is only printed.
				    String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
					try {
							 Fun.run(ppp);
					} catch (Exception e) {e.printStackTrace();
					}
			}
		});
		p.add(wok);
		p.add(wcancel);
		p.add(whelp);
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);
		 JPanel contentPane = new JPanel();
		 BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		 contentPane.setLayout(box);
		 contentPane.add(leftPane);
		 contentPane.add(p);
		 setContentPane(contentPane);
	}

	public void actionPerformed(ActionEvent e) {
	}

    /**
     * Resets the fields to the same values the constructor sets. The message line is left alone,
     * so "Podaci dodani" stays visible after a successful insert clears the form.
     */
    private boolean clear_data() {
	    w_sifzap.setValue(new Integer(0));w_nazzap.setValue(new String(""));w_zupan.setValue(new Integer(0));
	    w_sifzap.requestFocus();
		return true;
	 }
     /**
      * The code checks run in order: empty, exactly "0", then longer than five characters. For
      * example " 123456 " trims to six characters and fails the third check. The database lookup
      * runs only after all three pass.
      */
     private boolean ctrl_dok() {
    	 
    	 if( w_sifzap.getText().trim().length() == 0 ){
    		 w_sifzap.requestFocus();
    		 poruka.setText(Fun.Convert("Unos {ifre poslovnice je obavezan."));return false;
    	 }
		 if(w_sifzap.getText().trim().compareTo("0")==0){
			 w_sifzap.requestFocus();
    		 poruka.setText(Fun.Convert("[ifra poslovnice ne mo`e biti 0 !"));return false; 
		 }
		 if(w_sifzap.getText().trim().length() > 5) {
			 w_sifzap.requestFocus();
    		 poruka.setText(Fun.Convert("[ifra dokumenta smije imati najvi{e 5 znamenki"));return false; 
		 }
		try {  String sql =   " select * from tzupanije where        sifzup  = ?";
		        PreparedStatement stmt_read = con.prepareStatement(sql);
		        // Non-numeric county text makes parseInt throw. The catch below then returns false
		        // with no message on screen, only printed output.
		        stmt_read.setInt(1, Integer.parseInt(w_zupan.getText().trim()));
		       ResultSet rs = stmt_read.executeQuery();
		       // An empty result means the county code is not in tzupanije, including the initial
		       // value 0 unless that row exists.
		       if (!rs.next()) {
		    		         poruka.setForeground(Color.red);
						    poruka.setText("Županija ne postoji");
			                w_zupan.requestFocus();stmt_read.close();
			                return false;
			                }
		      		stmt_read.close();
		      		return true;
		      		}
		         catch (Exception sqle) {     
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				return false;
			  }
		}
     /**
      * The insert statement is prepared first, but it only executes once the lookup finds no row
      * with the same code. A duplicate sets the message and returns false, leaving the fields as
      * typed so they can be corrected.
      */
     private boolean ins_dok() {
 		PreparedStatement stmt = null; 
		try {	

		     stmt = con.prepareStatement("insert into tzap values (?,?,?)");
			  String sql =   " select * from tzap where        sifzap  = ?";
				       PreparedStatement stmt_read = con.prepareStatement(sql);
				       stmt_read.setInt(1, Integer.parseInt(w_sifzap.getText().trim()));
				       ResultSet rs = stmt_read.executeQuery();
				       if (rs.next()) {
				    	   poruka.setForeground(Color.red);
				    	   poruka.setText(Fun.Convert("Poslovnica ve} postoji !!"));
					        stmt_read.close();
					      return false;
			            }
		// The three values are bound positionally as code, name and county, so they follow the
		// column order of tzap.
		stmt.setInt(1,Integer.parseInt(w_sifzap.getText())); stmt.setString(2,w_nazzap.getText()); stmt.setInt(3,Integer.parseInt(w_zupan.getText())); stmt.executeUpdate();
		poruka.setForeground(Color.green.darker());
		poruka.setText("Podaci dodani");
		stmt_read.close();
			
		// Clearing happens only after executeUpdate returns, so a failed insert keeps the entered
		// data on screen.
		clear_data();
		return true;
	}	catch (Exception sqle) {     
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		return false;
	}
}
	public static void main(String[] args) {
        // These reads sit outside every try block, so fewer than seven arguments end main with an
        // ArrayIndexOutOfBoundsException before anything is loaded.
        w_poduzece   = args[0];
        w_nivo       = args[1];
        w_skladiste  = args[2];
        w_trgovina   = args[3];
        w_godina     = args[4];
        w_status     = args[5];
        w_operater   = args[6];

    	   try {
   		    try{
   		       // A failure here is only printed, and the option reads below still run.
   		       IniXml.IniXml();	
   		    }catch (Exception ep){ep.printStackTrace();}

   			helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
   			databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
   			pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
   			acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
   			dbDriver = IniXml.opcije.get("dbDriver","N/A");
   			dbUrl = IniXml.opcije.get("dbUrl","N/A");
   			dbUser = IniXml.opcije.get("dbUser","N/A");
   			dbPassword = IniXml.opcije.get("dbPassword","N/A");
		try{     
		        String databaseDriverName = dbDriver ;
		        // Loads the configured driver class by name before DriverManager is asked for a
		        // connection.
		        Class.forName(databaseDriverName).newInstance();
		     con = DriverManager.getConnection( dbUrl, dbUser, dbPassword);
		     
		}catch(Exception sqle){     
		        sqle.printStackTrace();
		        System.out.println(sqle.getMessage());
		      }
		// The frame is built and shown even when the connection attempt failed.
		JFrame frame = new Od02p01_1();
		frame.addWindowListener(new WindowAdapter() {
		    public void windowClosing(WindowEvent e) {
		    	try{
					// Closing the window closes the shared connection; a null con throws here and
					// is caught and printed.
					con.close();
				}catch (Exception sqle){ 
					sqle.printStackTrace();System.out.println(sqle.getMessage());}
		    }});
		frame.setVisible(true);
	} catch (Exception e) {e.printStackTrace();
	 System.out.println("Error in main"); }
	}

	/**
	 * Created in the constructor and written by all three validation and insert paths.
	 */
	protected	 JLabel poruka;
	public String werrmsg = "";
}
