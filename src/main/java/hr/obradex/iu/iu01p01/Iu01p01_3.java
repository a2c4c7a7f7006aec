/*
 * Shows one investment record in read-only fields and deletes it from i_tinvest when the delete
 * button is pressed, refusing when rows for it still exist in i_tugovoriu. The window is built by
 * main, which sets the static parameters and opens a connection before calling the constructor.
 * The constructor reads settings through IniXml, opens its own JDBC connection into the static
 * con, and calls read_chk so the account mask length is known before the fields are created. It
 * then lays out labels and fields from XmFormLayout constraint strings and loads the record with
 * citaj_investiciju. The delete button runs ins_inv inside one transaction and then calls back
 * into the parent window.
 */
package hr.obradex.iu.iu01p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 * Frame and its own action listener; the parameters, settings and connection are static fields, so
 * main, the constructor and the window-closing handler all work on the same values.
 */
public class Iu01p01_3    extends MyJFrame implements ActionListener {
	
	   /**
	    * Base name of the help PDF; the help button opens helpDirectory + "/" + this name +
	    * ".pdf".
	    */
	   public static String w_prghelp = "Iu01p01_3";
	   public static String helpDirectory = "";
	   public static String databaseDirectory = "";
	   public static String sNameOfPdf = "";
	   public static String acrobatpath = "";
	   public static String pdfDirectory = "";
       /**
        * Connection settings, filled from IniXml by both main and the constructor, with "N/A" when
        * a key is absent.
        */
       public static String dbDriver = "";
       public static String dbUrl ="";
       public static String dbUser ="";
       public static String dbPassword ="";
       /**
        * Shared connection used by every query and by the delete transaction; it is replaced in
        * the constructor and closed when the window closes.
        */
       public static Connection con;
       /**
        * Display pattern for the start-date field, overridden by the dateFormat setting.
        */
       public static String dateFormat = "dd/MM/yyyy";
	    
       /**
        * The p_ fields hold args[0] to args[6]; because they are static, each new window
        * overwrites the values of any earlier one.
        */
       public static String p_poduzece = "0";
       public static String p_nivo = "0";
       public static String p_skladiste = "0";
       public static String p_trgovina = "0";
       public static String p_godina = "0";
       public static String p_status = "0";
       public static String p_operater = "";
	
       /**
        * Code of the investment to show and delete, taken from args[7] and trimmed; the
        * constructor parses it as an int, so text that is not a number throws
        * NumberFormatException.
        */
       public static String p_sifrai = "";
       /**
        * Static button shared by every instance; its click listener is attached in main, not in
        * the constructor.
        */
       static JButton wcancel = new JButton(Fun.Convert("Odustani"));
       protected JLabel poruka;
       public String werrmsg="";
       
       public JFormattedTextField w_sifrai ; 
	   public JFormattedTextField w_nazivi ; 
	   public JFormattedTextField w_sifpla ; 
	   public JFormattedTextField w_status ; 
	   public JFormattedTextField w_datpiv ; 
	   public JFormattedTextField w_iznosk ; 
	   public JFormattedTextField w_iznosd ; 
	   public JFormattedTextField w_vlasnik ; 
	   public JFormattedTextField w_sifval ; 
	   public JFormattedTextField w_konto ; 
	   /**
	    * Default currency code, kept at 978 when the SIFVAL check value cannot be parsed as an
	    * integer.
	    */
	   public int w_sifraval = 978 ;
	   Iu01p01_3 f1;
	   	   Iu01p01 parent;
	    /**
	     * Set by read_chk from the fifth column of the tchk row; 0 selects the 6-character account
	     * mask, any other value keeps the 8-character one.
	     */
	    int  w_konto8 = 0 ;
	    
	  /**
	   * Expects at least eight arguments; a shorter array throws ArrayIndexOutOfBoundsException
	   * before any window is built.
	   */
	  public Iu01p01_3(String args[],Iu01p01 prnt) throws ParseException  {
	    super.setTitle("Brisanje investicija");           
	    f1 = this;
	    parent = prnt;
	    p_poduzece = args[0] ;
	    p_nivo = args[1] ;
	    p_skladiste = args[2] ;
	    p_trgovina = args[3] ;
	    p_godina = args[4] ;
	    p_status = args[5] ;
	    p_operater = args[6] ;
	    
	    p_sifrai = args[7].trim();
		
		// A failure to load settings is only printed, and construction goes on to read the option
		// values.
		try {
			IniXml.IniXml();
		} catch (java.lang.Exception ep) {
			ep.printStackTrace();
		}  

		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
			   
		   // On success the static con is replaced by this new connection; on failure the error is
		   // printed and con keeps whatever it held before.
		   try {
			      String databaseDriverName = dbDriver;
			      Class.forName(databaseDriverName).newInstance();
                               con =  DriverManager.getConnection( dbUrl,dbUser,dbPassword);    
			    } 
			    catch (Exception sqle) 
			    {
			      sqle.printStackTrace();
			      System.out.println( sqle.getMessage() );
			    } 
		 
		   try {
			   // Only NumberFormatException falls back to 978; any other exception from this line
			   // leaves the constructor.
			   w_sifraval = Integer.parseInt(Fun.GetCheck(con,p_poduzece,"Iu01p01_1","SIFVAL").trim());
		   } catch (java.lang.NumberFormatException e1) {
			   w_sifraval = 978 ;
		   }
		   //initialize mask
			 DecimalFormat f_sifrai = new DecimalFormat("#######0");
			 // Each asterisk accepts any character, so the name field allows at most as many
			 // characters as the mask has positions.
			 MaskFormatter f_nazivi = new MaskFormatter("**********************************************************************************************************************************************************************************************************************************************************");
			 DecimalFormat f_sifpla = new DecimalFormat("##0");
			 DecimalFormat f_status = new DecimalFormat("##0");
			 // Shared by both amount fields; with grouping every three digits and two decimals,
			 // 1234.5 displays as 1,234.50 with the default locale's separators.
			 DecimalFormat f_iznos = new DecimalFormat("####,###,##0.00");
			 DecimalFormat f_vlasnik = new DecimalFormat("#######0");
			 DecimalFormat f_sifval = new DecimalFormat("##0");
			 MaskFormatter f_konto;
			 
			 // Must run before the account mask is chosen below, because it sets w_konto8.
			 read_chk(); 
			  
	// account code is 8 characters long unless the check says 6
	try {
		// The asterisk mask accepts any character; a ParseException leaves the account field with
		// a null formatter.
		f_konto = new MaskFormatter("********");
		if ( w_konto8 == 0 )
		{ f_konto = new MaskFormatter("******");  }
	} catch (ParseException e1) {
		f_konto =null;
	}
	 
	 //create options
	 w_sifrai = new JFormattedTextField(f_sifrai);
	 
	 // Setting an Integer here makes the field treat its value as an Integer from the start.
	 w_sifrai.setValue(new Integer(0));
	 w_sifrai.setHorizontalAlignment(JTextField.RIGHT);
	       	 
	 w_nazivi = new JFormattedTextField(f_nazivi);
	 w_nazivi.setValue(new String(""));
	  
	 w_sifpla = new JFormattedTextField(f_sifpla);
	 w_sifpla.setValue(new Integer(0));
	 w_sifpla.setHorizontalAlignment(JTextField.RIGHT);
	  
	 w_status = new JFormattedTextField(f_status);
	 w_status.setValue(new Integer(0));
	 w_status.setHorizontalAlignment(JTextField.RIGHT);
	  
	 // The date field starts at the current date until a stored date is loaded.
	 w_datpiv = new JFormattedTextField(new SimpleDateFormat(dateFormat));
	 w_datpiv.setValue(new Date());
	  
	 w_iznosk = new JFormattedTextField(f_iznos);
	 w_iznosk.setValue(new Double(0));
	 w_iznosk.setHorizontalAlignment(JTextField.RIGHT);
	 
	 w_sifval = new JFormattedTextField(f_sifval);
	 // Preset from the SIFVAL check; citaj_investiciju overwrites it with the stored currency when
	 // the record is found.
	 w_sifval.setValue(new Integer(w_sifraval));
	 w_sifval.setHorizontalAlignment(JTextField.RIGHT);
	 
	 w_iznosd = new JFormattedTextField(f_iznos);
	 w_iznosd.setValue(new Double(0));
	 w_iznosd.setHorizontalAlignment(JTextField.RIGHT);
	 
	 w_vlasnik = new JFormattedTextField(f_vlasnik);
	 w_vlasnik.setValue(new Integer(0));
	 w_vlasnik.setHorizontalAlignment(JTextField.RIGHT);
	   
	 // Left without a value here; it is filled only when citaj_investiciju finds the record.
	 w_konto = new JFormattedTextField(f_konto);
	 
	  
	   //create labels
	   JLabel l_sifrai = new JLabel("\u0160ifra investicije ");
	   JLabel l_nazivi= new JLabel("Naziv investicije ");
	   JLabel l_sifpla= new JLabel("\u0160ifra plana ");
	   JLabel l_status= new JLabel("Status ");
	   JLabel l_datpiv= new JLabel("Datum po\u010detka investicije ");
	   JLabel l_iznosk= new JLabel("Planirani tro\u0161ak ");
	   JLabel l_sifval= new JLabel("\u0160ifra valute ");
	   JLabel l_iznosd= new JLabel("Devizni iznos ");
	   JLabel l_vlasnik= new JLabel("Vlasnik investicije ");
	   JLabel l_konto= new JLabel(Fun.Convert("[ifra konta"));
	    
	   // Only the account label is linked to its field, which lets its mnemonic move focus to that
	   // field.
	   l_konto.setLabelFor(w_konto);
	    
	   //tool tips
	   w_sifrai.setToolTipText("\u0160ifra investicije ");
	   w_nazivi.setToolTipText("Naziv investicije ");	
	   w_sifpla.setToolTipText("\u0160ifra plana ");
	   w_status.setToolTipText("Status ");
	   w_datpiv.setToolTipText("Datum po\u010detka investicije ");
	   w_iznosk.setToolTipText("Planirani tro\u0161ak ");
	   w_sifval.setToolTipText("\u0160ifra valute ");
	   w_iznosd.setToolTipText("Devizni iznos ");
	   w_vlasnik.setToolTipText("Vlasnik investicije ");
	   w_konto.setToolTipText("[ifra konta ");

	   w_sifrai.setColumns(7);
	   w_nazivi.setColumns(29);
	   w_sifpla.setColumns(4);
	   w_datpiv.setColumns(6);
	   w_iznosk.setColumns(8);
	   w_sifval.setColumns(3);
	   w_iznosd.setColumns(8);
	   w_vlasnik.setColumns(7);
	   w_konto.setColumns(6);
 
	   // Message line under the fields: red for refusals and errors, green after a successful
	   // delete.
	   poruka = new JLabel(" ");    
	   poruka.setHorizontalAlignment(SwingConstants.CENTER);
	   poruka.setForeground(Color.red);
	   poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
	 
	   JPanel por = new JPanel();
	   por.setLayout( new GridLayout());
	   por.add(poruka);              
	   por.setPreferredSize(new Dimension(590,20));
	  
	   
	   // Declared final so the anonymous listener below can disable it.
	   final	JButton wok = new JButton("Bri\u0161i");
	   JButton whelp = new JButton(Fun.Convert("Pomo}"));

	   //set mnemonics
	   wok.setMnemonic(KeyEvent.VK_B);
	   wcancel.setMnemonic(KeyEvent.VK_C);
	   whelp.setMnemonic(KeyEvent.VK_H);
	   
	    //add component listener
	    
	    wok.addActionListener(new ActionListener() {
	 	   // Refreshing the parent and disabling the button happen whatever ins_inv returns, so
	 	   // after a refused or failed delete the button is disabled as well.
	 	   public void actionPerformed(ActionEvent e) {
	 		     poruka.setText(" ");
	 		     if (  ins_inv() ) {
	 		    	 poruka.setForeground(Color.green.darker() );
	 		     		 poruka.setText("Podaci brisani");
	 		     }
	 		     parent.pomrefresh();
	 		     wok.setEnabled(false); 
	 		     
	 	   } 

	 	   }); 
	   
       
       // Passes a single-element array holding the help PDF path to Fun.run; any exception is only
       // printed.
       whelp.addActionListener(new ActionListener() {
   	   public void actionPerformed(ActionEvent event) {
   	   String ppp[] =null;
   	   String pomocShell = helpDirectory+"/"+w_prghelp+".pdf";

   		    ppp = new String[]{  pomocShell} ;   
   		       try {
				  Fun.run(ppp);
			} catch (Exception e) {
				e.printStackTrace();
			}

   	}
       });

		 JPanel textControlsPane = new JPanel();
	   // Labels start 70 pixels from the form's left edge, and fields start at 300.
	   int w_x_koord0 = 70;
	   int w_x_koord = 300;
	   
	   // Each row's top is set 10 pixels below the previous label's bottom (14 for the account
	   // row); the buttons are anchored 8 pixels above the bottom edge, with the delete button's
	   // right edge 50 left of centre and cancel and help chained 4 pixels apart, and the message
	   // panel 50 pixels above the bottom.
	   String constraints[] = {
		 "l_sifrai.top=form.top+10",
		 "l_sifrai.left=form.left+"+w_x_koord0, 
		 "w_sifrai.top=l_sifrai.top", 
		 "w_sifrai.left=form.left+"+w_x_koord, 

		 "l_nazivi.top=l_sifrai.bottom+10",
		 "l_nazivi.left=form.left+"+w_x_koord0, 
		 "w_nazivi.top=l_nazivi.top", 
		 "w_nazivi.left=form.left+"+w_x_koord, 

		 "l_sifpla.top=l_nazivi.bottom+10",
		 "l_sifpla.left=form.left+"+w_x_koord0, 
		 "w_sifpla.top=l_sifpla.top", 
		 "w_sifpla.left=form.left+"+w_x_koord, 

		 "l_status.top=l_sifpla.bottom+10",
		 "l_status.left=form.left+"+w_x_koord0, 
		 "w_status.top=l_status.top", 
		 "w_status.left=form.left+"+w_x_koord, 

		 "l_datpiv.top=l_status.bottom+10",
		 "l_datpiv.left=form.left+"+w_x_koord0, 
		 "w_datpiv.top=l_datpiv.top", 
		 "w_datpiv.left=form.left+"+w_x_koord, 

		 "l_iznosk.top=l_datpiv.bottom+10",
		 "l_iznosk.left=form.left+"+w_x_koord0, 
		 "w_iznosk.top=l_iznosk.top", 
		 "w_iznosk.left=form.left+"+w_x_koord, 

		 "l_sifval.top=l_iznosk.bottom+10",
		 "l_sifval.left=form.left+"+w_x_koord0, 
		 "w_sifval.top=l_sifval.top", 
		 "w_sifval.left=form.left+"+w_x_koord, 

		 "l_iznosd.top=l_sifval.bottom+10",
		 "l_iznosd.left=form.left+"+w_x_koord0, 
		 "w_iznosd.top=l_iznosd.top", 
		 "w_iznosd.left=form.left+"+w_x_koord, 

		 "l_vlasnik.top=l_iznosd.bottom+10",
		 "l_vlasnik.left=form.left+"+w_x_koord0, 
		 "w_vlasnik.top=l_vlasnik.top", 
		 "w_vlasnik.left=form.left+"+w_x_koord, 

		 "l_konto.top=l_vlasnik.bottom+14",
		 "l_konto.left=form.left+"+w_x_koord0, 
		 "w_konto.top=l_konto.top", 
		 "w_konto.left=form.left+"+w_x_koord, 

		 "por.bottom=form.bottom-50",
		 "por.hcenter=form.hcenter",
		 "wok.bottom=form.bottom-8",
		 "wok.right=form.hcenter-50",
		 "wcancel.bottom=wok.bottom",
		 "wcancel.top=wok.top",
		 "wcancel.left=wok.right+4",
		 "whelp.bottom=wcancel.bottom",
		 "whelp.top=wcancel.top",
		 "whelp.left=wcancel.right+4"        
	   };
	   
	   // The names passed to add below must match the names used in the constraint strings for the
	   // layout to place the components.
	   XmFormLayout mfm = new XmFormLayout(constraints);
	   mfm.setDebug(false);
	   textControlsPane.setLayout(mfm);
	   textControlsPane.setPreferredSize(new Dimension(800,340));
	   textControlsPane.add("l_sifrai",l_sifrai);
	    		 textControlsPane.add("w_sifrai",w_sifrai);
	    		 textControlsPane.add("l_nazivi",l_nazivi);
	    		 textControlsPane.add("w_nazivi",w_nazivi);
	    		 textControlsPane.add("l_sifpla",l_sifpla);
	    		 textControlsPane.add("w_sifpla",w_sifpla);
	    		 textControlsPane.add("l_status",l_status);
	    		 textControlsPane.add("w_status",w_status);
	    		 textControlsPane.add("l_datpiv",l_datpiv);
	    		 textControlsPane.add("w_datpiv",w_datpiv);
	    		 textControlsPane.add("l_iznosk",l_iznosk);
	    		 textControlsPane.add("w_iznosk",w_iznosk);
	    		 textControlsPane.add("l_sifval",l_sifval);
	    		 textControlsPane.add("w_sifval",w_sifval);
	    		 textControlsPane.add("l_iznosd",l_iznosd);
	    		 textControlsPane.add("w_iznosd",w_iznosd);
	    		 textControlsPane.add("l_vlasnik",l_vlasnik);
	    		 textControlsPane.add("w_vlasnik",w_vlasnik);
	    		 textControlsPane.add("l_konto",l_konto);
	    		 textControlsPane.add("w_konto",w_konto);
	    		 textControlsPane.add("por",por);
	    		 textControlsPane.add("wok",wok);
	    		 textControlsPane.add("wcancel",wcancel);
	    		 textControlsPane.add("whelp",whelp);
	    		 setContentPane(textControlsPane);       
    		 // Must run before citaj_investiciju, which queries with w_sifrai.getText(); the
    		 // pattern has no grouping, so a code of 1234 is sent as "1234".
    		 w_sifrai.setValue(new Integer(Integer.parseInt(p_sifrai)));
    		 w_nazivi.requestFocus();
    // Loading comes last so the stored values replace the defaults set above.
    citaj_investiciju();

	  }

	  //respond to events
	  public void actionPerformed(ActionEvent e) {
	  }

		/**
		 * Makes every data field read-only after a record is loaded; it always returns true.
		 */
		private  boolean protect_all(){
		    		  w_sifrai.setEditable(false);
		    		  w_nazivi.setEditable(false);
		    		  w_sifpla.setEditable(false);
		    		  w_status.setEditable(false);
		    		  w_datpiv.setEditable(false);
		    		  w_iznosk.setEditable(false);
		    		  w_sifval.setEditable(false);
		    		  w_iznosd.setEditable(false);
		    		  w_vlasnik.setEditable(false);
		    		  w_konto.setEditable(false);
		    		  return true;
		  } 

   
    /**
     * Reads the record matching the company and the displayed code. Only the first row is used;
     * when none matches, the fields keep their defaults and stay editable. Errors are printed, and
     * the method returns true in every case.
     */
    private  boolean citaj_investiciju(){
       	try
		{
    	String sql ="";
    	String pomdate;
    	sql=  "select  oj     , sifrai , nazivi , sifpla ,  status ,  datpiv ,  iznosk ,  iznosd ,  vlainv ,  konto  ,  sifval      from i_tinvest where " 
    	    			  +" poduzece = ? " 
    	     		      +" and    sifrai   = ? "
    		    		  +" order by sifrai";
         PreparedStatement stmt_read = con.prepareStatement(sql);
         stmt_read.setString(1, p_poduzece);
         stmt_read.setString(2, w_sifrai.getText());
             ResultSet rs = stmt_read.executeQuery();
             // The stored date is read as text in year-month-day form and parsed with this
             // pattern, not with the display pattern.
             SimpleDateFormat datpom = new    SimpleDateFormat("yyyy-MM-dd");
        
                   if (rs.next()) {
                	   w_nazivi.setValue(Fun.myGetString(rs,"nazivi"));
                	   w_sifpla.setValue(new Integer(Fun.myGetInt(rs,"sifpla")));
                	   w_status.setValue(new Integer(Fun.myGetInt(rs,"status")));
                	   try {
                	   pomdate =  rs.getString("datpiv");	
                		   w_datpiv.setValue(datpom.parse(pomdate));
                	   } catch (java.lang.Exception sqlf){
                		   w_datpiv = new JFormattedTextField(new    SimpleDateFormat(dateFormat));
                	   }
                	   w_iznosk.setValue(new Double(Fun.myGetDouble(rs,"iznosk"))); 
                	   w_iznosd.setValue(new Double(Fun.myGetDouble(rs,"iznosd")));    
                	   w_vlasnik.setValue(new Integer(Fun.myGetInt(rs,"vlainv")));
                	   w_sifval.setValue(new Integer(Fun.myGetInt(rs,"sifval")));
                	   w_sifrai.setEnabled(false);
                	   w_sifrai.setEditable(false);
                       w_nazivi.requestFocus();
                       // With the short mask, the stored account is cut to its first 6 characters
                       // to fit the field. A shorter stored value is taken as it is.
                       if ( w_konto8 == 0 )
                  	 	  { String konto = Fun.myGetString(rs,"konto"); w_konto.setValue(konto.length() > 6 ? konto.substring(0,6) : konto); }
                  			
                       else                   	   
                   	     { w_konto.setValue(Fun.myGetString(rs,"konto")); }
                       
                       // After loading, the window is view-only and only the buttons act.
                       protect_all();
                                            
           }
         rs.close();
         stmt_read.close();
        }
        catch (Exception sqle) 
	    {
	      sqle.printStackTrace();
	      System.out.println( sqle.getMessage() );
	    }
	      return true;
    	}
       
    
    /**
     * Returns true only when the delete and commit both succeed. When contracts exist, it returns
     * false before autocommit is touched; otherwise it deletes inside a transaction and rolls back
     * on any exception.
     */
    private  boolean ins_inv() 
	{
    	   boolean sveok = false;
    	   try
     	   {
    	      String sql = " select * from i_tugovoriu   where  poduzece    = ? "
    	      + " and sifrai = ? ";
    		  
       	      PreparedStatement stmt_read = con.prepareStatement(sql);
       	      stmt_read.setString(1, p_poduzece);
       	      stmt_read.setString(2, w_sifrai.getText());
              ResultSet rs = stmt_read.executeQuery();
               // an investment that still has contracts must not be deleted
               if (rs.next()) 
    	      {     
    		      	poruka.setForeground(Color.red);
		    	    poruka.setText(Fun.Convert("Investicija sadr\u017ei ugovore i ne mo\u017eete ju obrisati"));
    		     	stmt_read.close();
    		     	rs.close();
		            return false;
    		     	
    	     } else  stmt_read.close();
    	      
    	     rs.close();
    		 // Autocommit is switched off so the delete and the commit form one unit that can be
    		 // rolled back.
    		 con.setAutoCommit(false);
           
                            // Parameters bind in the reverse order from the contract query: code
                            // first, then company.
                            sql = "delete from i_tinvest  where sifrai  = ? " 
                                  +"  and poduzece = ? ";                                
        	                
        	                PreparedStatement stmt1 = con.prepareStatement(sql);
        	                stmt1.setString(1, w_sifrai.getText());
        	                stmt1.setString(2, p_poduzece);
        	                // The row count is not checked, so a delete that removes no rows is
        	                // still committed and reported as a success.
        	                stmt1.executeUpdate();
                    	 	poruka.setForeground(Color.green.darker() );
    		     		 	poruka.setText("Podaci brisani");
     		                
   	      // The success message is set before the commit. If the commit throws, the catch block
   	      // overwrites the message with the rollback text, and sveok stays false.
   	      con.commit();
   	      sveok = true;
		  stmt1.close();
   	    } 
        catch (Exception sqle) 
	    {
		   // A failure during rollback is ignored, so the original error is still printed and
		   // shown.
		   try {
		        con.rollback();
	       }  catch (Exception e) {} ;       
		  
	      sqle.printStackTrace();
	      poruka.setForeground(Color.red);
		  poruka.setText("Greska kod brisanja - rollback !");
	      System.out.println( sqle.getMessage() );
	    }
	   // Autocommit is restored after both success and failure, so the next statement on con
	   // commits on its own.
	   try {
		        con.setAutoCommit(true);
	      }  catch (Exception e) {}
	      return sveok;
  }
    
    /**
     * Reads the tchk rows for this company and program 'Gk01p01', sorted by the first three
     * columns, and takes the fifth column of the first row as an integer. With no row, w_konto8
     * keeps its value; a non-numeric value throws, and the exception is caught and printed. It
     * always returns true.
     */
    private  boolean read_chk() 
       {
               	try
        		{
        	         		
               		 String sql =  "select * from tchk where  poduzece     = ? and program  = 'Gk01p01' " 
    			        +" order by 1,2,3 ";     		
        			 
        		 PreparedStatement stmt_read = con.prepareStatement(sql);
        		 stmt_read.setString(1, p_poduzece);
                 ResultSet rs = stmt_read.executeQuery();
        
                  if (rs.next()) 
    			  {
                                w_konto8 = Integer.parseInt(rs.getString(5)); 
                    }
                    
                   rs.close();
      		       stmt_read.close();
      		   
                  }
        		  catch (Exception sqle) 
    		    {
    		      sqle.printStackTrace();
    		      System.out.println( sqle.getMessage() );
    		    }
   		return true;
       	}

      
  	    /**
  	     * Takes the parent window as a second parameter, so it is not the standard launcher entry
  	     * point; it fills the statics and opens a connection before the constructor runs.
  	     */
  	    public static void main(String args[], Iu01p01 prnt) throws ParseException  {
  		p_poduzece = args[0] ;
  	    p_nivo = args[1] ;
  	    p_skladiste = args[2] ;
  	    p_trgovina = args[3] ;
  	    p_godina = args[4] ;
  	    p_status = args[5] ;
  	    p_operater = args[6] ;
  	    
  	    p_sifrai = args[7].trim();
  		
  		try {
  			IniXml.IniXml();
  		} catch (java.lang.Exception ep) {
  			ep.printStackTrace();
  		}  

  		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
  		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
  		
  		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
  		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
  		
  		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
  		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
  		dbUser = IniXml.opcije.get("dbUser", "N/A");
  		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
  		dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
  			   
  		   try {
  			      String databaseDriverName = dbDriver;
  			      Class.forName(databaseDriverName).newInstance();
                                 con =  DriverManager.getConnection( dbUrl,dbUser,dbPassword);    
  			    } 
  			    catch (Exception sqle) 
  			    {
  			      sqle.printStackTrace();
  			      System.out.println( sqle.getMessage() );
  			    } 
  		  
  	    // Keeps the connection opened here; when the constructor has replaced con with a new one,
  	    // this first connection is closed so only one stays open.
  	    Connection mainCon = con;
  	    final Iu01p01_3 frame = new Iu01p01_3(args,prnt);
  	    if (mainCon != null && mainCon != con) { try {mainCon.close();} catch (Exception sqle) { sqle.printStackTrace(); } }
        
		// Closing the window closes the static con, which by now is the connection the constructor
		// opened.
		frame.addWindowListener(new WindowAdapter() {
	    	   public void windowClosing(WindowEvent e) {
	    		   try {
	  			      con.close();
	    		   } catch (Exception sqle) 
	  			    {
	  			      sqle.printStackTrace();
	  			      System.out.println( sqle.getMessage() );
	  			    } 
	    	  }	    	  
		});
		
	    // Cancel sends a WINDOW_CLOSING event, so it follows the same path as closing the window
	    // and closes the connection too.
	    wcancel.addActionListener(new ActionListener() {
		 	   public void actionPerformed(ActionEvent e) {
		 		    	  
		 		 	frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));

		 		 	} 
		 	   }); 
	    // pack sizes the frame to the content pane's preferred 800 by 340 before it is centred and
	    // shown.
	    frame.pack();
		Fun.center(frame);
	    frame.setVisible(true);
	 }
	  
	  
	   
}
