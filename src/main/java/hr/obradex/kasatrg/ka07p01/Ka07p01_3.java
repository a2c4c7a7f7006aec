/*
 * A Swing window that shows one cash-register group from k_tgrupa and deletes it on OK. The
 * constructor copies the context arguments, reads settings and a connection through IniXml, loads
 * the group whose code is args[7] for the same company into three read-only fields, and lays out
 * the form. The OK listener calls del_grup, which deletes by the code shown in w_sifgr and the
 * company; on success it refreshes the parent list and disables OK. con and the message label
 * poruka are shared by the constructor, the listeners and del_grup.
 */
package hr.obradex.kasatrg.ka07p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

/**
 * Naziv klase 	 	   : Ka07p01_3 <br> 
 * Brisanje grupa za blagajnu.
 * 
 */
public class Ka07p01_3 extends MyJFrame  implements ActionListener   {

	private static final long serialVersionUID = 1L;
	/** w_prghelp    Naziv help (pdf) dokumenta i naziv programa*/
	public  String          w_prghelp   		= "Ka07p01_3";
	/** helpDirectory      = Directory za help*/
	public String 	helpDirectory 		= "";
	/** databaseDirectory	= Direktorij za data file (database ,backup)*/
	public String  	databaseDirectory 	= "";
	/** sNameOfPdf          = Ime od pdf kojeg otvaramo*/
	public String       sNameOfPdf 			= "";
	/** acrobatpath         = putanja od Acrobara kojim se otvara pdf*/
	public String       acrobatpath 		= "";
	/** pdfDirectory        = Directory za pdf */
	public String  	pdfDirectory 		= "";
	/** dbDriver            = Ime  drivera za bazu podataka*/
	public String 	dbDriver   	= "";
	/** dbUrl               = URL za bazu podataka*/
	public String 	dbUrl       	= "";
	/** dbUser              = Ime user-a za bazu podataka*/
	public String 	dbUser      	= "";
	/** dbPassword          = Password za bazu podataka*/
	public String 	dbPassword  	= "";
	/** con                 = Konekcija na bazu*/
	public Connection       con;
	/** w_poduzece  ,w_nivo ,w_skladiste ,w_trgovina ,w_godina ,w_status,w_operater */
	public String w_poduzece     = "0", w_nivo  = "0",w_skladiste   = "0",w_trgovina = "0"
					   , w_godina = "0", w_status = "0",w_operater ="";
	/** poruka = JLabela za ispis poruka*/
	protected JLabel poruka;
	/** werrmsg = tekst poruke o greski*/
	public String werrmsg  = "";


	/**
	 * Same fields as in the change dialog, all read-only: they show the group that OK deletes.
	 */
	public    JFormattedTextField   w_sifgr,w_nazgr,w_port;
	/**
	 * Refers to this window; used while the constructor sizes and centres it.
	 */
	Ka07p01_3 f1;
	/**
	 * May be null; the OK handler refreshes it only when set.
	 */
	Ka07p01 parent = null; //roditelj 
	/**
	 * Kept as a field so the OK listener can disable it after a successful delete.
	 */
	JButton   wok  = null; 
	/**
	 * Dialog that deletes one group. args needs at least 8 elements: 0 to 6 are context, and
	 * args[7] is the group code to load.
	 */
	public Ka07p01_3(String [] args,Ka07p01 prnt) {
		
		this.setTitle(Fun.Convert("Brisanje grupa za blagajnu"));
		parent  = prnt;
		f1 = this;  
		f1.setSize(550, 200); 
		w_poduzece   = args[0];
		w_nivo  	 = args[1];
		w_skladiste  = args[2];
		w_trgovina   = args[3];
		w_godina 	 = args[4];
		w_status     = args[5];
		w_operater   = args[6];
		// A failure to load settings is only printed; helpDirectory is later used to build the
		// help file path.
		try{
			IniXml.IniXml();
		}
		catch(Exception ep){ep.printStackTrace();}  
			this.helpDirectory = IniXml.opcije.get("helpDirectory","mujo");
			this.databaseDirectory = IniXml.opcije.get("databaseDirectory","mujo"); 
			this.pdfDirectory = IniXml.opcije.get("pdfDirectory","mujo"); 
			this.acrobatpath = IniXml.opcije.get("acrobatpath","mujo"); 
			 // con is fetched here, again before the lookup and again in del_grup; each fetch
			 // replaces the field.
			 con = IniXml.getConnection(); 
		// The closing handler adds no behaviour of its own.
		f1.addWindowListener(new WindowAdapter() {      	    
	    	public void windowClosing(WindowEvent e)
	    	{
	    		}   
	    });
       
    	 Fun.center(f1);
    
    	 MaskFormatter mf_naziv= null;
    	      
    	 // w_sifgr,w_nazgr,w_port 
		 DecimalFormat f_sifgr = new DecimalFormat("##0");
		 DecimalFormat f_port = new DecimalFormat("#0");

		 try{
			 // Fifteen asterisks: each position accepts any character, so the mask gives the name
			 // field fifteen places.
			 mf_naziv= new MaskFormatter("***************");
		 }catch (Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());}

		 w_sifgr 	        = new JFormattedTextField(f_sifgr);
		 w_nazgr 	        = new JFormattedTextField(mf_naziv);
		 w_port           = new JFormattedTextField(f_port);
		 // Placeholder values until the lookup below replaces them.
		 w_sifgr.setValue(new Integer(0));
		 w_nazgr.setValue(new String(""));
		 w_port.setValue  (new Integer 	(0));

		 JLabel l_sifgr  = new JLabel(Fun.Convert("[ifra   "));
		 JLabel l_nazgr  = new JLabel(Fun.Convert("Naziv   "));
		 JLabel l_port   = new JLabel(Fun.Convert("Port    "));
		 l_sifgr.setLabelFor(w_sifgr); l_nazgr.setLabelFor(w_nazgr); l_port.setLabelFor(w_port);

		 w_sifgr.setToolTipText(  Fun.Convert("[ifra grupe")); 
		 w_nazgr.setToolTipText(  Fun.Convert("[Naziv grupe"));
		 w_port.setToolTipText(   Fun.Convert("[Port za printer( 1-com1...4-comm4,5-lpt1,6-lpt2")); 
		 poruka = new JLabel(" "); poruka.setHorizontalAlignment(JLabel.CENTER); poruka.setForeground(Color.red);
		 poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
         // args[7] must be integer text; this call is outside the try below, so a bad value makes
         // the constructor throw NumberFormatException.
         w_sifgr.setValue(new Integer (  Integer.parseInt( args[7])));
        	  try{
        		   con = IniXml.getConnection();
          	      // Only the first matching row is used. When none matches, the message turns red
          	      // and name and port keep their empty and zero values, while the code still shows
          	      // args[7], so OK will attempt the delete and report the same message.
          	      String sql = new StringBuilder("select * from k_tgrupa ") 
    		        .append("        where sifgr = ?")				 
    		        .append("        and poduzece  = ?").toString();
                  PreparedStatement stmt_read = con.prepareStatement(sql);  
                  stmt_read.setInt(1, Integer.parseInt(args[7]));
                  stmt_read.setInt(2, Integer.parseInt(w_poduzece));
                  ResultSet rs        = stmt_read.executeQuery();
                  if(rs.next())
                  {
            		   w_nazgr.setValue(rs.getString("nazgr"));            		 
                       w_port.setValue(new Integer(rs.getInt("port")));
                  }
                   else
                   {
            		    poruka.setForeground(Color.red);
            		    poruka.setText(Fun.Convert("Indikator misteriozno nestao !! ")); 
                   }
                    rs.close();
                   stmt_read.close();
            }catch(Exception sqle){sqle.printStackTrace();System.out.println(sqle.getMessage());}
		 
		 // All three fields are read-only, so the code del_grup deletes is exactly the one loaded
		 // here.
		 w_sifgr.setEditable(false);
		 w_nazgr.setEditable(false);
		 w_port.setEditable(false);
		 w_sifgr.setColumns(3); w_nazgr.setColumns(10); 
		 w_port.setColumns(2);
		 /*******Box za unos podataka******/
		 JPanel textControlsPane = new JPanel();
		    GridBagLayout gridbag = new GridBagLayout();
		    GridBagConstraints c = new GridBagConstraints();
		    textControlsPane.setLayout(gridbag);


		    // Labels go in column 0 anchored east and fields in column 1 anchored west, one pair
		    // per grid row from 0 to 2.
		    c.anchor = GridBagConstraints.EAST;
		    c.fill = GridBagConstraints.NONE;
		    c.weightx = 0.0;
		    c.weighty = 0.0;

		    c.gridx = 0; c.gridy = 0;   c.gridwidth = 1;  c.gridheight = 1;
		    gridbag.setConstraints(l_sifgr, c);
		    textControlsPane.add(l_sifgr); 
		      
		    c.gridx = 0 ; c.gridy = 1; c.gridwidth = 1; c.gridheight = 1;
		    gridbag.setConstraints(l_nazgr, c);
		    textControlsPane.add(l_nazgr);
		    
		    c.gridx = 0; c.gridy = 2;  c.gridwidth = 1;  c.gridheight = 1;
		    gridbag.setConstraints(l_port, c);
		    textControlsPane.add(l_port);
		    
		    c.anchor = GridBagConstraints.WEST;

		    c.gridx = 1; c.gridy = 0; c.gridwidth = 1; c.gridheight = 1;
		    gridbag.setConstraints(w_sifgr, c);
		    textControlsPane.add(w_sifgr);
		    
		    c.gridx = 1; c.gridy = 1; c.gridwidth = 1; c.gridheight = 1;
		    gridbag.setConstraints(w_nazgr, c);
		    textControlsPane.add(w_nazgr);
		    
		    c.gridx = 1; c.gridy = 2; c.gridwidth = 1; c.gridheight = 1;
		    gridbag.setConstraints(w_port, c);
		    textControlsPane.add(w_port);
		      
		    c.gridwidth = GridBagConstraints.REMAINDER; //end row
		    c.anchor = GridBagConstraints.CENTER;
		    // Grid row 14 puts the message below the fields; GridBagLayout gives empty rows no
		    // height, so no gap appears for the unused rows between.
		    c.gridx = 0; c.gridy = 14;
		   
		    gridbag.setConstraints(poruka, c);
		    textControlsPane.add(poruka);	 
    
	    textControlsPane.setBorder(
		    		  BorderFactory.createCompoundBorder(
		    				  BorderFactory.createTitledBorder(""),
		    				  BorderFactory.createEmptyBorder(5,5,5,5)));
		    		 
	    JPanel leftPane = new JPanel();
	       
	       BoxLayout leftBox =  new BoxLayout(leftPane, BoxLayout.Y_AXIS);
	       leftPane.setLayout(leftBox);
	       leftPane.add(textControlsPane);
	       
	  JPanel p = new JPanel();
	  
     wok      = new JButton("OK");
      JButton whelp    = new JButton(Fun.Convert("Pomo}"));

      wok.setMnemonic('O');
     
      whelp.setMnemonic('H');
     
      
   // Clears the message first; on success the parent list is refreshed and OK disabled so the same
   // delete cannot be sent twice, while on failure OK stays enabled for another try.
   wok.addActionListener(new ActionListener() {
      	 public void actionPerformed(ActionEvent e) {
 	      	poruka.setText(" ");
 	      	if ( del_grup () == true)
 	      	{
 	      		if(parent != null )
 	      		{
 	      			parent.pomrefresh();
 	      		}
 	      	wok.setEnabled(false);
 	      	}
     }});
        whelp.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent event) {
            	// Opens helpDirectory/Ka07p01_3.pdf.
            	String ppp[] = { helpDirectory +"/"+w_prghelp + ".pdf"};
            	// Exceptions from Fun.run are only printed.
            	try{Fun.run(ppp );}catch(Exception e){e.printStackTrace();}
            	}	 }
   	 );
  
      
      p.add(wok);
      p.add(whelp);
      
      BoxLayout leftBox1 =  new BoxLayout(p, BoxLayout.X_AXIS);
      p.setLayout(leftBox1);
      
     JPanel contentPane = new JPanel();
     BoxLayout box =  new BoxLayout(contentPane, BoxLayout.Y_AXIS);
     contentPane.setLayout(box);
     contentPane.add(leftPane);
     contentPane.add(p);
     setContentPane(contentPane);
     Fun.center(this);
     }// end Constructor


  /**
   * The buttons use their own listeners; this empty method only satisfies the ActionListener
   * interface.
   */
  public void actionPerformed(ActionEvent e) {}
 /**
  * Deletes the row with this code and company; a group that is no longer there gives a message
  * and false.
  */
 private boolean del_grup() { 
        // Replaces con with a fresh connection. The code is parsed from the field text, which
        // holds plain digits because of the "##0" format. Any exception, such as a constraint
        // violation, is printed and returns false with no message set, leaving the blank text from
        // the OK listener.
        try{
          con = IniXml.getConnection();
          PreparedStatement stmt = con.prepareStatement(
        		  new StringBuilder("delete from k_tgrupa ")  
                  .append(" where  ")
                  .append("             sifgr  = ?")
                  .append("     and   poduzece = ?").toString());
          stmt.setInt(1, Integer.parseInt(w_sifgr.getText().trim()));
          stmt.setInt(2, Integer.parseInt(w_poduzece));
          // executeUpdate returns the number of deleted rows; zero means the group is already
          // gone.
          int n = stmt.executeUpdate();  
          stmt.close();
          if (n == 0) {
        	  poruka.setForeground(Color.red);
        	  poruka.setText(Fun.Convert("Indikator misteriozno nestao !! ")); 
        	  return false;
          }
      	  // A darker green marks success and replaces any red set earlier.
      	  poruka.setForeground(Color.green.darker());
	      poruka.setText("Podaci brisani");
       return true;
    
     }catch (Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage()); return false;}
   
  }
  /**
   ************** main (test)                                            *********
   */
  public static void main(String args[] ,Ka07p01 prnt) {
       // The two parameters make this a plain static method, not a JVM entry point; it builds the
       // window for the given arguments and parent list and shows it at once.
       Ka07p01_3 tf = new Ka07p01_3(args,prnt);
    tf.setVisible(true);
  } // end main
} //end class
