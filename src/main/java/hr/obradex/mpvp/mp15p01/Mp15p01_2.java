/*
 * Shows and saves one cash-register row of table tkase, picked by the poduzece, siftrg and sifkasa
 * codes that come from the program arguments. main stores the first seven arguments in static
 * fields, loads settings through IniXml and opens the shared static JDBC connection. Only then
 * does it build the frame, whose constructor reads args[7] and args[8] and fills the form from
 * tkase and from a join of ttrgovin with tpartner. The OK button runs ctrl_siftrg, then ctrl_kasa,
 * then mje_kasa, which writes the editable columns back with a parameterized UPDATE, and after
 * that it calls Mp15p01.pomrefresh. All status and error text goes to the single label poruka, and
 * closing the window closes the connection.
 */
package hr.obradex.mpvp.mp15p01;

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
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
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
import javax.swing.JTextField;
import javax.swing.text.MaskFormatter;

public class  Mp15p01_2   extends MyJFrame
                          implements ActionListener      {

  private NumberFormat cijeli_brojevi;

  /**
   * Base name of the help PDF; the help button joins helpDirectory, a slash, this name and ".pdf"
   * into the path it passes to Fun.run.
   */
  public static String w_prghelp = "Mp15p01_2"   ;

  /**
   * Filled by main from IniXml.opcije, with "N/A" passed as the default for each key; main sets
   * them before the frame is constructed.
   */
  public static String helpDirectory    = "";
  public static String databaseDirectory= "";
  public static String sNameOfPdf    = "";
  public static String acrobatpath   = "";
  public static String pdfDirectory  = "";
  public static String dbDriver      = "";

  /**
   * JDBC URL and credentials that main passes to DriverManager.getConnection.
   */
  public static String dbUrl         = "";
  public static String dbUser        = "";
  public static String dbPassword    = "";

  /**
   * One connection shared by the constructor's two reads and by mje_kasa. main must open it before
   * it creates the frame, and the window-closing handler closes it.
   */
  public static Connection con;
  	  
  /**
   * Session values that main copies from args[0] to args[6]; of these, only p_poduzece is used in
   * this class, and it binds the poduzece key in every query.
   */
  static public String p_poduzece = "0"     ;
  static public String p_nivo     = "0"     ;
  static public String p_skladiste= "0"     ;
  static public String p_trgovina = "0"     ;
  static public String p_godina   = "0"     ;
  static public String p_status   = "0"     ;
  static public String p_operater = ""      ;

  /**
   * Status line for validation errors and results; red for errors and darker green after a
   * successful update.
   */
  protected JLabel        poruka;
  public String werrmsg             = ""   ;

  /**
   * w_poduzece, w_siftrg, w_naztrg and w_sifkasa show the row key and shop name and are made
   * read-only in the constructor; the other fields hold the editable tkase columns.
   */
  public JFormattedTextField  w_poduzece  ;
  public JFormattedTextField  w_siftrg    ;
  public JFormattedTextField  w_naztrg    ;
  public JFormattedTextField  w_sifkasa   ;
  public JFormattedTextField  w_nazkasa   ;
  public JFormattedTextField  w_path      ;
  public JFormattedTextField  w_username  ;
  public JFormattedTextField  w_pass      ;
  public JFormattedTextField  w_master    ;
  public JFormattedTextField  w_path_local;
	
	
 /**
  * args must have at least nine entries, because args[7] and args[8] supply the shop and register
  * codes. Those parseInt calls sit outside any try, so non-numeric text makes construction throw
  * NumberFormatException.
  */
 public Mp15p01_2( String args[] )
                  throws ParseException   {
   super();

   super.setTitle   	         ("Mijenjanje kase");

	    String maska   = ""                     ;
	    MaskFormatter mf_naziv50,mf_naziv,mf_naziv250;

	    // A '*' in a MaskFormatter mask accepts any character, so these masks fix only the length
	    // of the text. The first two masks are identical, and the third is much longer.
	    maska = ("**************************************************")       ;  mf_naziv50 = new MaskFormatter (maska);
	    maska = ("**************************************************")       ;  mf_naziv   = new MaskFormatter (maska);
	    maska = ("**********************************************************************************************************************************************************************************************************************************************************");
	    mf_naziv250 = new MaskFormatter (maska);
	    
	    w_poduzece  =
	    new JFormattedTextField (cijeli_brojevi  );
	    
	    w_siftrg    =
	    new JFormattedTextField (cijeli_brojevi  );

	    w_naztrg    =
	    new JFormattedTextField (mf_naziv  	     );

	    w_sifkasa   =
	    new JFormattedTextField (cijeli_brojevi  );

	    w_nazkasa   =
	    new JFormattedTextField (mf_naziv250 	 );

	    w_path      =
	    new JFormattedTextField (mf_naziv250 	 );

	    w_username  =
	    new JFormattedTextField (mf_naziv50 	 );

	    w_pass      =
	    new JFormattedTextField (mf_naziv50 	 );

	    // Startup defaults, so every field has a value before the reads below; they stay visible
	    // if a read fails or finds no row.
	    w_siftrg   . setValue(new Integer(0));
	    w_sifkasa  . setValue(new Integer(0));
	    w_nazkasa  . setValue(new String(""));
	    w_naztrg   . setValue(new String(""));
	    w_path     . setValue(new String(""));
	    w_username . setValue(new String(""));
	    w_pass     . setValue(new String(""));

        // Each label's text passes through Fun.Convert, as all user-visible text here does except
        // "OK" and the success message in mje_kasa.
        JLabel l_poduzece        = new JLabel(Fun.Convert("Poduze}e   : "));
		JLabel l_siftrg          = new JLabel(Fun.Convert("[ifra trg. : "));
		JLabel l_sifkasa         = new JLabel(Fun.Convert("[ifra kase : "));
		JLabel l_nazkasa         = new JLabel(Fun.Convert("Naziv kase : "));
        JLabel l_path            = new JLabel(Fun.Convert("Path       : "));
        JLabel l_username        = new JLabel(Fun.Convert("Username   : "));
        JLabel l_pass            = new JLabel(Fun.Convert("Password   : "));

        // setLabelFor links each label to its field, which makes the pair accessible together.
        l_poduzece   .setLabelFor(w_poduzece);
        l_siftrg     .setLabelFor(w_siftrg);
        l_sifkasa    .setLabelFor(w_sifkasa);
        l_nazkasa    .setLabelFor(w_nazkasa);
        l_path       .setLabelFor(w_path);
        l_username   .setLabelFor(w_username);
        l_pass       .setLabelFor(w_pass);

		    w_poduzece .setToolTipText(Fun.Convert("[ifra poduze{a za koje radimo"));
	        w_siftrg   . setToolTipText(Fun.Convert("[ifra trgovine"));
	        w_sifkasa  . setToolTipText(Fun.Convert("[ifra kase"));
	        w_nazkasa  . setToolTipText(Fun.Convert("Naziv kase"));
	        w_path     . setToolTipText(Fun.Convert("jdbc:postgresql://10.20.30.40/baza"));
	        w_username . setToolTipText(Fun.Convert("Username    "));
	        w_pass     . setToolTipText(Fun.Convert("Password    "));
        
        // DecimalFormat("0") shows whole numbers without grouping or decimals. setColumns(1) sizes
        // the field for one digit, which fits the codes 1, 0 and 9 listed in its tooltip.
        DecimalFormat  f_master   = new DecimalFormat("0")                     ;
    	    w_master       = new JFormattedTextField(f_master)                 ;
    	    w_master        .setValue(new Integer(0))                  			  ;
    	    w_master        .setHorizontalAlignment(JTextField.RIGHT)  			  ;
    	    JLabel l_master   = new JLabel(Fun.Convert("Master     : ")) ;
    	    w_master  .setToolTipText(Fun.Convert("1-MASTER KASA , 0 - Normalna kasa , 9 - Lokalna kasa ")) ;
    	    w_master  .setColumns(1) 										;
    	    
    	    // Uses the same long mask as w_path, since it holds a second JDBC URL of the same
    	    // form, as its tooltip shows.
    	    w_path_local =new JFormattedTextField (mf_naziv250 	)  			;
    	    w_path_local      .setValue(new String(""))                  			 ;
    	    w_path_local      .setHorizontalAlignment(JTextField.LEFT)  			  ;
    	    JLabel l_path_local   = new JLabel(Fun.Convert("Lokalno  : ")) ;
    	    w_path_local  .setToolTipText(Fun.Convert("jdbc:postgresql://192.168.1.1/baza")) ;
    	    w_path_local.setColumns(40)                             ;

	    	    
				      // The key fields are filled before the first query because that query binds
				      // the text of w_siftrg and w_sifkasa rather than args itself.
				      w_poduzece
				      .setValue(new Integer(Integer.parseInt(p_poduzece)))      ;
				      w_siftrg
				      .setValue(new Integer(Integer.parseInt(args[7])))         ;
				      w_sifkasa
				      .setValue(new Integer(Integer.parseInt(args[8])))         ;
              // Loads the register row. Any exception is only printed to the console, which leaves
              // the defaults above in place.
              try   {
				     String sql =
				     new StringBuilder("select          naziv_kase       ,        path             ,        username         ,        pass             ,        master           ,        path_local          from tkase where  poduzece    = ")
				     .append("?")
				     .append(" and siftrg  = ")
				     .append("?")
				     .append(" and sifkasa = ")
				     .append("?")
				     .toString() ;

				     // The codes are bound as parameters, so they never become part of the SQL
				     // text. Trimming first means text such as " 12 " parses as 12.
				     PreparedStatement stmt_read = con.prepareStatement(sql);
				     stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
				     stmt_read.setInt(2, Integer.parseInt(w_siftrg.getText().trim()));
				     stmt_read.setInt(3, Integer.parseInt(w_sifkasa.getText().trim()));
             ResultSet rs  = stmt_read.executeQuery()         ;

             // Only the first returned row fills the form.
             if         (rs.next())
		                      {
			                     w_nazkasa  .setValue(rs.getString("naziv_kase"));
			                     w_path     .setValue(rs.getString("path"));
			                     w_username .setValue(rs.getString("username"));
			                     w_pass     .setValue(rs.getString("pass"));
			                     // master is read through Fun.myGetInt and wrapped in an Integer,
			                     // the type w_master was given at startup.
			                     w_master   .setValue(new Integer(Fun.myGetInt(rs,"master")));
			                     w_path_local   .setValue(rs.getString("path_local"));
			                  }
              else
			                  {  poruka.setForeground(Color.red);
		                       poruka.setText
					                 (Fun.Convert("Kasa misteriozno nestala :)) "));
	                      }
              // The result set is closed before its statement; both are closed only on the normal
              // path.
              rs.close()  ;
              stmt_read  .close() ;
              }
              catch (Exception sqle)
	                  {
		                 sqle.printStackTrace();
		                 System.out.println(sqle.getMessage());
	                  } 

              // Looks up the shop name by joining ttrgovin to tpartner on sifpart within one
              // poduzece. args[0] is bound for both poduzece parameters, which equals p_poduzece
              // because main copied it there.
              try
	                  {
				             String sql  = 
				             new StringBuilder("select t1.poduzece,        t1.siftrg  ,        t1.sifpart ,        t2.nazpart1    from ttrgovin t1 ,tpartner t2 where t1.poduzece = ")
				             .append("?")
				             .append(" and   t2.poduzece = ")
				             .append("?")
				             .append(" and   t1.siftrg   = ")
				             .append("?")
				             .append(" and   t1.sifpart = t2.sifpart ")
				             .append(" order by 1,2")
				             .toString() ;

				             PreparedStatement stmt_read = con.prepareStatement(sql);
				             stmt_read.setInt(1, Integer.parseInt(args[0].trim()));
				             stmt_read.setInt(2, Integer.parseInt(args[0].trim()));
				             stmt_read.setInt(3, Integer.parseInt(args[7].trim()));
                     ResultSet rs        = stmt_read.executeQuery()         ;

                     // Rows are ordered by poduzece and siftrg, and only the first is used.
                     if          (rs.next())
		                       {
			                      try {
			                      // Keeps the first 40 characters of the partner name. A shorter
			                      // name makes substring throw StringIndexOutOfBoundsException,
			                      // and the catch then shows the whole name trimmed. For example,
			                      // a 25-character name appears in full, and a 60-character one
			                      // keeps characters 0 to 39.
			                      w_naztrg   . setValue(rs.getString(4).substring(0,40));
			                      }
                         catch (Exception sqle)
	                           {
		                         w_naztrg    . setValue(rs.getString(4).trim());
	                           } 
		                       }
                     else
			                       {  poruka.setForeground(Color.red);
		                            poruka.setText
					                      (Fun.Convert("Trgovina misteriozno nestala !! "));
	                       }
                     rs.close()   ;
                     stmt_read.close()  ;
                  }
                  catch (Exception sqle)
                     {
	                      sqle.printStackTrace();
	                      System.out.println(sqle.getMessage());
                     } 

				      // Locking the key and shop-name fields keeps the user from changing which
				      // row OK will update.
				      w_poduzece . setEditable 	  (false);
	            w_siftrg   . setEditable    (false);
	            w_naztrg   . setEditable    (false);
	            w_sifkasa  . setEditable    (false);
  
	            // These set only the preferred widths in characters; with fill NONE, GridBagLayout
	            // keeps each field at that width.
	            w_siftrg   . setColumns(5)        ;
	            w_sifkasa  . setColumns(5)        ;
	            w_nazkasa  . setColumns(40)       ;
	            w_path     . setColumns(40)       ;
	            w_username . setColumns(40)       ;
	            w_pass     . setColumns(40)       ;

        // Starts with a single space rather than empty text, so the label keeps a line's height
        // before any message appears.
        poruka          = new JLabel          (" ");
        poruka        . setHorizontalAlignment(JLabel.CENTER);
        poruka        . setForeground(Color.red);
        poruka        . setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

    JPanel textControlsPane  = new JPanel();
    GridBagLayout gridbag    = new GridBagLayout();
    // One GridBagConstraints object is reused for every component. setConstraints stores a copy,
    // so later changes do not touch components already added, while values that are never reset,
    // such as the insets, carry over to all of them.
    GridBagConstraints c     = new GridBagConstraints();

    // Each component gets 20 pixels of left space and 7 pixels of top space, which separates the
    // columns and rows.
    c.insets.left = 20    ;
    c.insets.top  = 7 	  ;
    textControlsPane.setLayout(gridbag)										;

    //Then add the components. 
    c.anchor     =  GridBagConstraints.EAST								   ;
    c.fill       =  GridBagConstraints.NONE                                ;
    c.weightx    =  0.0                                                    ;
    c.weighty    =  0.0                                                    ;

    c.gridx      =  0													   ;
    c.gridy      =  0													   ;
    c.gridwidth  =  1													   ;
    c.gridheight =  1                                                      ;
    gridbag      . setConstraints (l_poduzece     , c)                     ;
    textControlsPane . add(l_poduzece)               ;

    c.gridx      = 0                                                       ;
    c.gridy      = 1														   ;
    c.gridheight = 1                                                       ;
    gridbag      . setConstraints(l_siftrg        , c);
    textControlsPane . add(l_siftrg)                 ;

    c.gridx      = 1														   ;
    c.gridy      = 1													       ;
    c.gridwidth  = 1													   ;
    c.gridheight = 1  		 											   ;
    gridbag      . setConstraints(w_naztrg        , c);
    textControlsPane . add(w_naztrg)                 ;

    c.gridx      = 0													   ;
    c.gridy      = 2													   ;
    c.gridwidth  = 1													   ;
    c.gridheight = 1  													   ;
    gridbag      . setConstraints(l_sifkasa       , c);
    textControlsPane . add(l_sifkasa)                ;

    c.gridx      = 0                                                       ;
    c.gridy      = 3											   		   ;
    c.gridwidth  = 1													   ;
    c.gridheight = 1  													   ;
    gridbag      . setConstraints(l_nazkasa       , c);
    textControlsPane . add(l_nazkasa)               ;

    c.gridx      = 0                                                       ;
    c.gridy      = 4											   		   ;
    c.gridwidth  = 1													   ;
    c.gridheight = 1  													   ;
    gridbag      . setConstraints(l_path        , c);
    textControlsPane . add(l_path)               ;

    c.gridx      = 0                                                       ;
    c.gridy      = 5											   		   ;
    c.gridwidth  = 1													   ;
    c.gridheight = 1  													   ;
    gridbag      . setConstraints(l_path_local        , c);
    textControlsPane . add(l_path_local)               ;
    
    c.gridx      = 0                                                       ;
    c.gridy      = 6											   		   ;
    c.gridwidth  = 1													   ;
    c.gridheight = 1  													   ;
    gridbag      . setConstraints(l_username       , c);
    textControlsPane . add(l_username)               ;

    c.gridx      = 0                                                       ;
    c.gridy      = 7											   		   ;
    c.gridwidth  = 1													   ;
    c.gridheight = 1  													   ;
    gridbag      . setConstraints(l_pass       , c);
    textControlsPane . add(l_pass)               ;

    c.gridx      = 0                                                       ;
    c.gridy      = 8												   	   ;
    c.gridwidth  = 1													   ;
    c.gridheight = 1  													   ;
    gridbag      . setConstraints(l_master        , c);
    textControlsPane . add(l_master)                 ;

    // From here on, components go in column 1 and are anchored WEST, next to their labels.
    c.anchor = GridBagConstraints.WEST				                   ;

    c.gridx      = 1                                                       ;
    c.gridy      = 0													   ;
    c.gridwidth  = 1 											    	   ;
    c.gridheight = 1  													   ;
    gridbag      . setConstraints(w_poduzece        , c);
    textControlsPane . add(w_poduzece)                  ;

    c.gridx      = 1                                                       ;
    c.gridy      = 1                                                       ;
    c.gridwidth  = 1                                                       ;
    c.gridheight = 1                                                       ;
    gridbag      . setConstraints(w_siftrg        , c);
    textControlsPane . add(w_siftrg)                 ;

    c.gridx      = 1                                                       ;
    c.gridy      = 2                                                       ;
    c.gridwidth  = 1														   ;
    c.gridheight = 1   												       ;
    gridbag      . setConstraints(w_sifkasa       , c);
    textControlsPane . add(w_sifkasa)                ;

    c.gridx      = 1                                                       ;
    c.gridy      = 3                                                       ;
    // A width of 2 lets the name and path fields span columns 1 and 2, while the other fields stay
    // in column 1.
    c.gridwidth  = 2                                                       ;
    c.gridheight = 1   												       ;
    gridbag      . setConstraints(w_nazkasa       , c);
    textControlsPane . add(w_nazkasa)                ;

    c.gridx      = 1                                                       ;
    c.gridy      = 4                                                       ;
    c.gridwidth  = 2                                                       ;
    c.gridheight = 1   												       ;
    gridbag      . setConstraints(w_path        , c);
    textControlsPane . add(w_path)               ;

    c.gridx      = 1                                                       ;
    c.gridy      = 5                                                       ;
    c.gridwidth  = 1                                                       ;
    c.gridheight = 1   												       ;
    gridbag      . setConstraints(w_path_local        , c);
    textControlsPane . add(w_path_local)               ;
    
    c.gridx      = 1                                                       ;
    c.gridy      = 6                                                       ;
    c.gridwidth  = 1                                                       ;
    c.gridheight = 1   												       ;
    gridbag      . setConstraints(w_username       , c);
    textControlsPane . add(w_username)               ;

    c.gridx      = 1                                                       ;
    c.gridy      = 7                                                       ;
    c.gridwidth  = 1                                                       ;
    c.gridheight = 1   												       ;
    gridbag      . setConstraints(w_pass       , c);
    textControlsPane . add(w_pass)               ;

    c.gridx      = 1                                                       ;
    c.gridy      = 8                                                       ;
    c.gridwidth  = 1                                                       ;
    c.gridheight = 1   												       ;
    gridbag      . setConstraints(w_master        , c);
    textControlsPane . add(w_master)                 ;

    // REMAINDER makes the message span the rest of its row. gridy 14 places it below all other
    // rows, and GridBagLayout gives the empty rows 9 to 13 no height.
    c.gridwidth  = c.REMAINDER                                             ;
    c.anchor     = c.CENTER       										   ;

    c.gridx      = 0                                                       ;
    c.gridy      = 14                                                      ;
    gridbag      . setConstraints(poruka          , c);
    textControlsPane . add(poruka)					;


    // A titled border with empty text draws a frame line around the form, and the inner empty
    // border adds 5 pixels of padding on each side.
    textControlsPane . setBorder(BorderFactory . createCompoundBorder(

    BorderFactory . createTitledBorder(""),

    BorderFactory . createEmptyBorder(5,5,5,5))); 

    /* Uredjujemo gumbe   			  */

    JPanel leftPane = new JPanel()            ;
    // Vertical box holding the form panel, which is placed above the button row in the content
    // pane.
    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS)             ;
    leftPane       . setLayout(leftBox)       ;
    leftPane       . add(textControlsPane)    ;


    JPanel         p = new JPanel ();
    JButton wok       = new JButton("OK");
    JButton wcancel   = new JButton(Fun.Convert("Clear"));
    JButton whelp     = new JButton(Fun.Convert("Pomo}"));

   // Alt with O, C or H presses OK, Clear or the help button without the mouse.
   wok.setMnemonic('O');
   wcancel.setMnemonic('C');
   whelp.setMnemonic('H');

       // Clears any old message, then checks the shop code and, only if that passes, the register
       // code. mje_kasa runs only when both checks pass, and Mp15p01.pomrefresh follows it
       // whatever mje_kasa returns.
       wok.addActionListener(new ActionListener() {

          public void actionPerformed(ActionEvent e)
               {
                  poruka.setText(" ");
                  
                  if ( ctrl_siftrg() )
                     {
                     if ( ctrl_kasa() )
                        {
                        mje_kasa();
                        Mp15p01.pomrefresh()  		;
                        }
                    }
                }
            });

      // Clear only resets the form through clear_data; nothing is written to the database.
      wcancel .addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent e) {
                   clear_data()         ;
            }
           });
      
      whelp .addActionListener(new ActionListener() {
       public void actionPerformed(ActionEvent A) {
              String ppp[]   = new String[1];
              // With helpDirectory "/srv/help" this builds "/srv/help/Mp15p01_2.pdf". Fun.run
              // receives it as a one-element array, and any exception it throws is only printed.
              ppp[0] = helpDirectory + '/' + w_prghelp + ".pdf";
              try {
                Fun.run(ppp)             ;
              } catch (Exception e)
                    { e.printStackTrace() ; }
            	  }
       });

    p                . add(wok);
    p                . add(wcancel);
    p                . add(whelp);

    // Lays the three buttons out left to right in the order they were added.
    BoxLayout leftBox1      = new BoxLayout(p, BoxLayout.X_AXIS);
    p                .setLayout(leftBox1);

    // Stacks the form above the button row and makes the stack the frame's content.
    JPanel contentPane = new JPanel();
    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    contentPane.setLayout(box);
    contentPane.add(leftPane);
    contentPane.add(p);
    setContentPane(contentPane);
	  	 	 	 	 	 	 		
	 }
	

    /**
     * Required by the ActionListener interface the class declares; each button has its own
     * anonymous listener.
     */
    public void actionPerformed(ActionEvent e) {
    }  

       /**
        * Resets the two codes, the editable text fields and w_master to the same defaults as at
        * startup; w_poduzece and w_naztrg keep their loaded values. Always returns true.
        */
       private boolean    clear_data()
             {
	           w_siftrg . setValue(new Integer(0));
	           w_sifkasa . setValue(new Integer(0));
	           w_nazkasa . setValue(new String(""));
	           w_path     . setValue(new String(""))        ;
	           w_path_local  . setValue(new String(""))        ;
               w_username . setValue(new String(""))        ;
               w_pass     . setValue(new String(""))        ;
               w_master    . setValue(new Integer(0));
               return true                          ;
           }

       /**
        * Checks the text of w_sifkasa in this order: not empty, not exactly "0", at most four
        * characters. The first failed check focuses the field, writes its message to poruka and
        * returns false. The checks test text, not the number, so "00" passes the zero check, while
        * "12345" fails the length check at 5 characters.
        */
       private boolean    ctrl_kasa()
         {
                if (w_sifkasa  . getText()
                   .trim()
                   .length()    == 0)
                     {
                        w_sifkasa   . requestFocus () ;
                        poruka        . setText(Fun.Convert("Unos {ifra kasa je obavezan"));
                        return   		false;
                     }
                        
                if (w_sifkasa  . getText()
                   .trim()
                   .compareTo("0")  == 0)
                     {
                       w_sifkasa  . requestFocus () ;
                       poruka       . setText(Fun.Convert("[ifra kase ne mo`e biti 0 !"));
                       return         false;
                     }
                        
                if (w_sifkasa  . getText()
                   .trim()
                   .length()    > 4)
                     {
                        w_sifkasa   . requestFocus ()     ;
                        poruka  .setText(Fun.Convert("[ifra kasa smije imati najvi{e 4 znamenke"));
                        return  false;
                     }
                        
                return  true;
          }

       /**
        * The same three text checks as ctrl_kasa, applied to w_siftrg. The OK button runs this one
        * first, so a bad shop code is reported before a bad register code.
        */
       private boolean    ctrl_siftrg()
             {
                if (w_siftrg  . getText()
                   .trim()
                   .length()    == 0)
                     {
                        w_siftrg     . requestFocus () ;
                        poruka         . setText(Fun.Convert("Unos {ifre trgovine je obavezan"));
                        return          false        ;
                     }
                        
                if (w_siftrg  .  getText()
                   .trim()
                   .compareTo("0")  == 0)
                     {
                       w_siftrg   . requestFocus () ;
                       poruka       . setText(Fun.Convert("[ifra trgovine ne mo`e biti 0 !"));
                       return         false;
                     }
                        
                if (w_siftrg  . getText()
                   .trim()
                   .length()    > 4)
                     {
                        w_siftrg    . requestFocus ()     ;
                        poruka        . setText(Fun.Convert("[ifra trgovine smije imati najvi{e 4 znamenki"));
                        return  		false            ;
                     }
                        
                return  true;
            }

       /**
        * First selects the row by its three key values, so a missing register gets its own message
        * instead of an UPDATE that changes nothing. Returns true whenever no exception occurs,
        * including the missing-row case, and false after any exception, with the failure text in
        * poruka.
        */
       private boolean    mje_kasa()
		             {
                  try {
										// Parameters 1 to 6 set naziv_kase, path, username, pass,
										// master and path_local, and parameters 7 to 9 are the
										// poduzece, siftrg and sifkasa keys, matching the indexes
										// bound below.
										String query =
										new StringBuilder("update tkase  set naziv_kase  = ")
										.append("?, path        = ")
										.append("? ,username    = ")
										.append("? ,pass        = ")
										.append("? ,master      = ")
										.append("? ,path_local  = ")
										.append("?   where   poduzece    = ")
				            .append("?")
				            .append(" and siftrg  = ")
				            .append("?")
				            .append(" and sifkasa = ")
				            .append("?")
				            .toString() ;
				            
				            PreparedStatement stmt = con.prepareStatement(query); 

				             String sql =
				             new StringBuilder("select * from tkase where  poduzece    = ")
				             .append("?")
				             .append(" and siftrg  = ")
				             .append("?")
				             .append(" and sifkasa = ")
				             .append("?")
				             .toString() ;

				             // The key values are bound exactly as in the UPDATE below, so the
				             // existence check and the write target the same row.
				             PreparedStatement stmt_read = con.prepareStatement(sql);
				             stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
				             stmt_read.setInt(2, Integer.parseInt(w_siftrg.getText().trim()));
				             stmt_read.setInt(3, Integer.parseInt(w_sifkasa.getText().trim()));
                     ResultSet rs        = stmt_read.executeQuery()         ;

                     if          (rs.next())
		                       { 
			                    stmt  .setString(1,w_nazkasa.getText())           ;
			                    stmt  .setString(2,w_path.getText())              ;
			                    stmt  .setString(3,w_username.getText())          ;
			                    stmt  .setString(4,w_pass.getText())              ;
			                    // w_master's text must parse as an int. Text such as "x" throws
			                    // NumberFormatException here, before executeUpdate, so the outer
			                    // catch shows the failure message and no UPDATE is sent.
			                    stmt  .setInt(5,Integer.parseInt(w_master.getText()));
			                    stmt  .setString(6,w_path_local.getText())          ;
			                    stmt  .setInt(7,Integer.parseInt(p_poduzece.trim()));
			                    stmt  .setInt(8,Integer.parseInt(w_siftrg.getText().trim()));
			                    stmt  .setInt(9,Integer.parseInt(w_sifkasa.getText().trim()));

			                    // The success text is set only after executeUpdate returns.
	                            stmt  .executeUpdate()                ;
			                    // Darker green sets this success text apart from the red error
			                    // messages; it is set directly, without Fun.Convert.
			                    poruka.setForeground(Color.green.darker());
			                    poruka.setText("Podaci promijenjeni");
                            }
			                  else
			                      { 
			                        // Reached when the SELECT finds no row for the three codes;
			                        // nothing is updated.
			                        poruka.setForeground(java.awt.Color.red);
				                      poruka.setText
					                    (Fun.Convert("Mijenjanje neuspje{no => ne postoji kasa sa tom {ifrom"));
			                      }
			              rs.close();
                    stmt    .close()          ;
                    stmt_read.close()         ;
                    return		true;

	                  } catch (Exception sqle) {
		                   // Any SQL or parse error ends here: the stack trace and message go to
		                   // the console, and the user sees the generic failure text in red.
		                   sqle.printStackTrace();
		                   System.out.println(sqle.getMessage());
		                   poruka.setForeground(Color.red);
		                   poruka.setText(Fun.Convert("Mijenjanje neuspje{no"));
		                   return false                         ;
                    } 
	            }
	            
	    /**
	     * Expects at least nine arguments: indexes 0 to 6 are stored here, and 7 and 8 are read by
	     * the constructor. With fewer than seven, the assignments below throw
	     * ArrayIndexOutOfBoundsException.
	     */
	    public static void main(String [] args)throws ParseException {

	   	p_poduzece = args[0]               ; 
	   	p_nivo     = args[1]               ;
	   	p_skladiste= args[2]               ;
	   	p_trgovina = args[3]               ;
	   	p_godina   = args[4]               ;
	   	p_status   = args[5]               ;
	   	p_operater = args[6]               ;

	    	try { 
	    		// Settings must load before the opcije lookups below; a failure is only printed,
	    		// and startup goes on.
	    		IniXml.IniXml()                    ;	
	    	} catch (Exception ep)
	    		{ ep.printStackTrace()             ;
	    	}
        
			helpDirectory        = IniXml.opcije.get("helpDirectory"   	,      "N/A") ; 
			databaseDirectory    = IniXml.opcije.get("databaseDirectory"   ,"N/A") ; 
			pdfDirectory         = IniXml.opcije.get("pdfDirectory"        ,"N/A") ; 
			acrobatpath          = IniXml.opcije.get("acrobatpath"         ,"N/A") ; 
			dbDriver             = IniXml.opcije.get("dbDriver"            ,"N/A") ; 
			
			dbUrl                = IniXml.opcije.get("dbUrl"               ,"N/A") ; 
			dbUser               = IniXml.opcije.get("dbUser"              ,"N/A") ; 
			dbPassword           = IniXml.opcije.get("dbPassword"          ,"N/A") ; 
        	
        		try{

            String databaseDriverName =
                dbDriver ;

                // Loads the driver class named in the settings by reflection, then asks
                // DriverManager for a connection. A failure in either step is printed, and con
                // keeps its previous value.
                Class.forName (databaseDriverName).newInstance ();

                con = DriverManager.
                     getConnection(dbUrl  ,dbUser,dbPassword)       ;

     } catch (Exception sqle)
	    	{   sqle.printStackTrace( );
		            System.out.println(sqle.getMessage());

	    	}
						
	         // Built only after the connection attempt, since the constructor queries through con
	         // right away.
	         JFrame frame = new Mp15p01_2(args)                   ;
            	
	         // Closing the window closes the shared connection; an error while closing is only
	         // printed.
	         frame.addWindowListener(new WindowAdapter()          {
	                public void windowClosing(WindowEvent e)      {
		                try       {
		             	con. close()                              ;

		             	} catch (Exception sqle){

		    					 sqle.printStackTrace()          ;
		    					 System.out.println(sqle.getMessage());

	                }

		    			 	}
	        });

           // Sets the window to 700 by 350 pixels, centers it with Fun.center and shows it last,
           // after all components are in place.
           frame.setSize(700,350)                             ;
           Fun.center(frame)                                  ;
           frame.setVisible(true)                             ;
	}
       }
