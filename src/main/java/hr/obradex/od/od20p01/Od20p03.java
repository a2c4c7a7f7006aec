/*
 * Shows a Swing form that collects the parameters for a bank salary specification listing and
 * passes them to Od20p03_1. The static main builds one Od20p03 and calls main_1 on it. main_1
 * reloads the IniXml settings, keeps or opens a JDBC connection, and builds a second Od20p03,
 * which is the window that is shown. Each constructor call opens its own connection from the same
 * settings and fills both processing-number fields from the highest brobrad in tparmobr for the
 * company. The Ok listener packs the session context, the sort choice and both ranges into a
 * fourteen-slot array for Od20p03_1.main.
 */
package hr.obradex.od.od20p01;

import hr.obradex.util.Fun;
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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.util.Calendar;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class Od20p03  extends MyJFrame  implements ActionListener 
{
       /**
        * Base name of the help PDF; the help button opens helpDirectory + "/" + this + ".pdf".
        */
       public String w_prghelp   = "Od20p03" ;
       public  String helpDirectory="" ;
       public  String databaseDirectory="" ;
       public  String sNameOfPdf="" ;
       public  String acrobatpath="" ;
       public  String pdfDirectory="" ;
       /**
        * These connection settings are read from IniXml.opcije, which supplies "N/A" for any key
        * it lacks, so a missing key reaches Class.forName or DriverManager as "N/A".
        */
       public  String dbDriver="" ;
       public  String dbUrl="" ;
        public  String dbUser="" ;
       public  String dbPassword="" ;
       /**
        * Opened by the constructor. main_1 opens it only if it is still null, GetBroj reads it,
        * and the window listener in main_1 closes it.
        */
       public Connection con;
       public String naziv_liste ="Specifikacija pla/u0107a radnika za banku" ;
       public  JFrame frame ;
       /**
        * The session context fields are copied from args[0] to args[6] and handed unchanged to
        * Od20p03_1 as par[0] to par[6]. GetBroj also parses p_poduzece as a long.
        */
       public String  p_poduzece ="0" ;
       public String   p_nivo ="0" ;
       public String   p_skladiste ="0" ;
       public String   p_trgovina ="0" ;
       public String   p_godina ="0" ;
       public String   p_status ="0" ;
       public String   p_operater  ="" ;

       public String w_filter="" ;
       public String werrmsg="" ;
       protected JLabel poruka = new JLabel(" ");
       public Tpartner_Combo Cpartner ;
       public Tpartner_Combo Cpartnerdo ;
       /**
        * Sort choice for the report, sent as par[7]: button1 gives "1" and button2 gives "2".
        */
       private JRadioButton button1;
       private JRadioButton button2;
       /**
        * Bank code range, sent as par[8] and par[9].
        */
       private JFormattedTextField w_bankaod ;
       private JFormattedTextField w_bankado ;
       /**
        * Processing number range, sent as par[10] and par[11].
        */
       private JFormattedTextField w_brobradod ;
       private JFormattedTextField w_brobraddo ;

/**
 * args must hold at least seven entries, or this throws ArrayIndexOutOfBoundsException before any
 * setting or component is created.
 */
public Od20p03 (String [] args)
{
  super.setTitle( " Specifikacija plaća radnika za banku") ;

      p_poduzece  =args[0] ;
      p_nivo      =args[1] ; 
      p_skladiste =args[2] ;
      p_trgovina  =args[3] ;
      p_godina    =args[4] ;
      p_status    =args[5] ;
      p_operater  =args[6] ;

        // A failed IniXml load is only printed, and the reads below then proceed against whatever
        // opcije holds.
        try{
            IniXml.IniXml(  ) ;
        }
        catch (Exception ep) {ep.printStackTrace();}

        helpDirectory    =IniXml.opcije.get( "helpDirectory"   ,"N/A")  ;
        databaseDirectory=IniXml.opcije.get( "databaseDirectory","N/A")  ;
        pdfDirectory     =IniXml.opcije.get( "pdfDirectory","N/A")  ;
        acrobatpath      =IniXml.opcije.get( "acrobatpath","N/A")  ;
        dbDriver         =IniXml.opcije.get( "dbDriver","N/A")  ;
        dbUrl            =IniXml.opcije.get( "dbUrl","N/A")  ;
        dbUser           =IniXml.opcije.get( "dbUser","N/A")  ;
        dbPassword       =IniXml.opcije.get( "dbPassword","N/A")  ;

        /* Connect to the database */
               try{
                          // If loading the driver or connecting fails, con stays null. The GetBroj
                          // calls below then hit a NullPointerException inside their own try and
                          // return 0, so both processing fields show 0.
                          String databaseDriverName = dbDriver;
                  Class.forName(databaseDriverName).newInstance();
                  con =  DriverManager.getConnection( dbUrl, dbUser, dbPassword);
             }catch( Exception sqle ){
                sqle.printStackTrace();
                System.out.println( sqle.getMessage() ); }

        // These patterns have no grouping separator, so 12345 is shown, and returned by getText,
        // as "12345". This plain digit text is what Od20p03_1 receives.
        DecimalFormat f_banka             = new DecimalFormat( "####" );
        DecimalFormat f_brobrad           = new DecimalFormat( "######" );


         w_brobradod   = new JFormattedTextField ( f_brobrad);
         w_brobraddo   = new JFormattedTextField ( f_brobrad);

         w_bankaod     = new JFormattedTextField ( f_banka);
         w_bankado     = new JFormattedTextField ( f_banka);
         

         Cpartner     =new Tpartner_Combo( w_bankaod  , 15 , p_poduzece );
         Cpartnerdo     =new Tpartner_Combo( w_bankado  , 15 , p_poduzece );


         // GetBroj runs once for each field. Both fields get the same highest number, so the
         // default range is one processing run: if the highest brobrad is 42, the range is 42 to
         // 42.
         w_brobradod.setValue(new Integer( GetBroj ( p_poduzece )  ) )   ; 
         w_brobraddo.setValue(new Integer( GetBroj ( p_poduzece )  ) )   ; 
         // The bank range starts as 0 to 0.
         w_bankaod.setValue(new Integer(0 ))   ; 
         w_bankado.setValue(new Integer(0 ))   ; 
        
         // button1 starts selected, so par[7] is "1" unless the user picks button2.
         button1 = new JRadioButton( "Šifri" ,true);
         button2 = new JRadioButton( "Prezimenu",false);


         
        JLabel w_brobradodLabel    = new JLabel ("Od obrade" );
        JLabel w_brobraddoLabel    = new JLabel ("Do obrade" );
        JLabel w_bankaodLabel      = new JLabel ("Od banke" );
        JLabel w_bankadoLabel      = new JLabel ("Do banke" );

        w_brobradodLabel   .setLabelFor(w_brobradod    );
        w_brobraddoLabel   .setLabelFor(w_brobraddo    );
        w_bankaodLabel     .setLabelFor(w_bankaod      );
        w_bankadoLabel     .setLabelFor(w_bankado      );


        // Putting both buttons in one group, with button1 preselected, keeps exactly one selected.
        // One of the two ifs in the Ok handler therefore always sets par[7].
        ButtonGroup group2 = new ButtonGroup();
        group2.add(button1);
        group2.add(button2);
   
       Calendar calendar    = Calendar.getInstance();
       calendar.add(Calendar.DATE, -5);

    w_brobradod      .setToolTipText( Fun.Convert("Broj obrade" ));
    w_brobraddo      .setToolTipText( Fun.Convert("Broj obrade" ));

    w_bankaod.setToolTipText( Fun.Convert("/u0160ifra banke od " ));
    w_bankado.setToolTipText( Fun.Convert("/u0160ifra banke do " ));

    w_brobradod      .setColumns( 6 );
    w_brobraddo      .setColumns( 6 );

     w_bankaod.setColumns( 4 );
     w_bankado.setColumns( 4 );

         JPanel textControlsPane = new JPanel();

            JButton wok = new JButton( "Ok");
            JButton wcancel = new JButton( "Clear");
            JButton whelp = new JButton( "Pomoć");

            wok.setMnemonic(KeyEvent.VK_O);
            wcancel.setMnemonic(KeyEvent.VK_O);
            whelp.setMnemonic(KeyEvent.VK_H);

            JPanel por    = new  JPanel();
            por.setLayout( new GridLayout());
            por.setPreferredSize(new Dimension(590, 20));



         // Every component name in these constraints is the same string used as the key in the
         // textControlsPane.add calls below. Rows run from top to bottom: processing range, bank
         // from and bank to (each combo lines up under the "Do obrade" label), the radio pair
         // centred on the form, the por strip, and the three buttons along the bottom edge.
         String [] constraints = {
                                           "w_brobradodLabel.top=form.top+20",
                                           "w_brobradodLabel.left=form.left+20",

                                           "w_brobradod.top=w_brobradodLabel.top",
                                           "w_brobradod.left=w_brobradodLabel.right+25",

                                           "w_brobraddoLabel.top=w_brobradodLabel.top",
                                           "w_brobraddoLabel.left=w_brobradod.right+20",

                                           "w_brobraddo.top=w_brobraddoLabel.top",
                                           "w_brobraddo.left=w_brobraddoLabel.right+20",
                                           
                                           
                                           "w_bankaodLabel.top=w_brobradodLabel.bottom+16",
                                           "w_bankaodLabel.left=w_brobradodLabel.left",
                                           "w_bankaod.top=w_bankaodLabel.top",
                                           "w_bankaod.left=w_brobradod.left",
                                           "Cpartner.vcenter=w_bankaodLabel.vcenter",
                                           "Cpartner.left=w_brobraddoLabel.left",

                                           "w_bankadoLabel.top=w_bankaodLabel.bottom+16",
                                           "w_bankadoLabel.left=w_brobradodLabel.left",
                                           "w_bankado.top=w_bankadoLabel.top",
                                           "w_bankado.left=w_brobradod.left",
                                           "Cpartnerdo.vcenter=w_bankadoLabel.vcenter",
                                           "Cpartnerdo.left=w_brobraddoLabel.left",

                                           "button2.top=w_bankadoLabel.bottom+16",
                                           "button2.hcenter=form.hcenter",
                                           "button1.vcenter=button2.vcenter",
                                           "button1.right=button2.left-20",

                                           "por.bottom=wcancel.top-4",
                                           "por.hcenter=form.hcenter",


                                           "wok.bottom=form.bottom-8",
                                           "wok.right=form.hcenter-20",

                                           "wcancel.bottom=wok.bottom",
                                           "wcancel.top=wok.top",
                                           "wcancel.left=wok.right+4",

                                           "whelp.bottom=wcancel.bottom",
                                           "whelp.top=wcancel.top",
                                           "whelp.left=wcancel.right+4" } ;

        XmFormLayout mfm = new XmFormLayout( constraints );
        // tell the form to draw hotspots for debugging.
        mfm.setDebug( false );
        textControlsPane.setLayout( mfm );

        //Define the size.
        textControlsPane.setPreferredSize(new Dimension( 300, 300));

        //Add some components.
        textControlsPane.add( "w_brobradodLabel"    ,   w_brobradodLabel);
        textControlsPane.add( "w_brobradod"         ,   w_brobradod );

        textControlsPane.add( "w_brobraddoLabel"    ,   w_brobraddoLabel);
        textControlsPane.add( "w_brobraddo"         ,   w_brobraddo );


        textControlsPane.add( "w_bankaodLabel"      ,   w_bankaodLabel);
        textControlsPane.add( "w_bankaod"           ,   w_bankaod );
        textControlsPane.add( "Cpartner"                ,   Cpartner );

        textControlsPane.add( "w_bankadoLabel"      ,   w_bankadoLabel);
        textControlsPane.add( "w_bankado"           ,   w_bankado );
        textControlsPane.add( "Cpartnerdo"                ,   Cpartnerdo );




        textControlsPane.add( "button1" , button1 );
        textControlsPane.add( "button2" , button2 );

        textControlsPane.add( "por" ,      por );

        textControlsPane.add( "wcancel" ,      wcancel );
        textControlsPane.add( "whelp" ,      whelp );
        textControlsPane.add( "wok" ,      wok );

         // The constructor ends by setting the content pane. Sizing and showing are done by main_1
         // on the frame it creates.
         this.setContentPane(textControlsPane);


                  // Ovdje se poziva prvi *_[1234]
               wok.addActionListener(new java.awt.event.ActionListener() {
               // Slots 0–5 carry the session context and slot 6 ends up holding p_operater. Slot 7
               // holds the sort code, 8–9 the bank range and 10–11 the processing range. Slots 12
               // and 13 stay empty strings.
               public void actionPerformed(java.awt.event.ActionEvent e) {

       String [] par = { "","","","","","","","","","","", "","","" };

        par[0] = p_poduzece ;
        par[1] = p_nivo ;
        par[2] = p_skladiste ;
        par[3] = p_trgovina ;
        par[4] = p_godina ;
        par[5] = p_status ;
        par[6] = "Od20p03_1";


        try{

        par[6] = p_operater ;

        if ( button1.isSelected() )  par[7] ="1" ;
        if ( button2.isSelected() )  par[7] ="2" ;

        // getText returns the text currently shown, even if the user has not committed it as a
        // value, so typed text is passed exactly as it appears.
        par[8] = w_bankaod.getText() ;
        par[9] = w_bankado.getText() ;

        par[10] = w_brobradod.getText() ;
        par[11] = w_brobraddo.getText() ;

        // Od20p03_1 runs on the event thread inside this try. The message label is cleared only
        // after it returns normally, and any exception it throws is printed.
        Od20p03_1 myprg = new Od20p03_1();  
        myprg.main( par ) ;

 
        poruka.setForeground(Color.red);
        poruka.setText("");

        }
         catch (Exception ep) {ep.printStackTrace();}

               }
         });

         wcancel.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(java.awt.event.ActionEvent e) {
            }
         });

        whelp.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(java.awt.event.ActionEvent event) {

                // The help PDF path is joined with a "/" separator and passed to Fun.run as a
                // one-element argument array.
                String []ppp =  { helpDirectory+"/"+w_prghelp+".pdf" };
                 try {
                         Fun.run(ppp);
                      }
                         catch ( Exception e) {e.printStackTrace();}

               }
         });

}

/**
 * Returns the highest brobrad stored in tparmobr for the given company. If anything in the try
 * throws, it prints the error and returns 0.
 */
private int  GetBroj ( String w_poduzece )
  {
    String sql = "" ;
    int res=0 ;

         try {

             // An aggregate without GROUP BY yields one row even when no company rows match, so
             // rs.next() is true and the NULL maximum goes to Fun.myGetInt.
             sql= " select max(brobrad) " +
                   "   from  tparmobr " +
                " where poduzece = ? " ;



              PreparedStatement  stmt_read   = con.prepareStatement( sql );
              // The company value is trimmed and parsed as a long. A non-numeric value throws
              // NumberFormatException, which the catch turns into a result of 0.
              stmt_read.setLong( 1, Long.parseLong( w_poduzece.trim() ) );
              ResultSet  rs          = stmt_read.executeQuery();
              if ( rs.next()  )        {
                res       = Fun.myGetInt( rs,1);
                 }

               rs.close();
               stmt_read.close();
               }
           catch( Exception sqle ){
           sqle.printStackTrace();
           System.out.println( sqle.getMessage() ); }

      return res ;
  }

   /**
    * Required by ActionListener. Each button uses its own anonymous listener instead.
    */
   public void actionPerformed(ActionEvent e) {}

/**
 * Called by main on a freshly built instance, whose constructor has already loaded the settings
 * and tried to connect. This method repeats the settings load before it creates the visible frame.
 */
public void main_1 (String [] args)
{

      p_poduzece  =args[0] ;
      p_nivo      =args[1] ; 
      p_skladiste =args[2] ;
      p_trgovina  =args[3] ;
      p_godina    =args[4] ;
      p_status    =args[5] ;
      p_operater  =args[6] ;

        try{
            IniXml.IniXml(  ) ;
        }
        catch (Exception ep) {ep.printStackTrace();}

        helpDirectory    =IniXml.opcije.get( "helpDirectory"   ,"N/A")  ;
        databaseDirectory=IniXml.opcije.get( "databaseDirectory","N/A")  ;
        pdfDirectory     =IniXml.opcije.get( "pdfDirectory","N/A")  ;
        acrobatpath      =IniXml.opcije.get( "acrobatpath","N/A")  ;
        dbDriver         =IniXml.opcije.get( "dbDriver","N/A")  ;
        dbUrl            =IniXml.opcije.get( "dbUrl","N/A")  ;
        dbUser           =IniXml.opcije.get( "dbUser","N/A")  ;
        dbPassword       =IniXml.opcije.get( "dbPassword","N/A")  ;

        // The PDF name is a plain concatenation with no separator, so pdfDirectory must already
        // end with one: "/pdf/" gives "/pdf/" + naziv_liste + ".pdf".
        sNameOfPdf       = pdfDirectory + naziv_liste + ".pdf" ;
        /* Connect to the database */
               try{
                          String databaseDriverName = dbDriver;
                  Class.forName(databaseDriverName).newInstance();
                  // When entered from main, con is already set by the constructor. A new
                  // connection is opened here only if that earlier attempt left con null.
                  if ( con == null ) con =  DriverManager.getConnection( dbUrl, dbUser, dbPassword);
             }catch( Exception sqle ){
                sqle.printStackTrace();
                System.out.println( sqle.getMessage() ); }


              // This second instance runs the full constructor again, with its own settings load,
              // its own connection and its own form. It is the only window that gets sized and
              // shown.
              frame = new Od20p03( args );

              // Closing the window disposes this hidden object and closes the connections of the
              // visible frame and of this object. Any close error is only printed.
              frame.addWindowListener(new java.awt.event.WindowAdapter() {
                 public void windowClosing(java.awt.event.WindowEvent e) {
                    Od20p03.this.dispose();
                    try{
                       ((Od20p03) frame).con.close();
                       con.close();
                       }catch( Exception sqle ){
                        sqle.printStackTrace();
                        System.out.println( sqle.getMessage() ); }
                    } });

    	// The frame size is set directly to 500×220 rather than taken from the pane's 300×300
    	// preferred size.
    	frame.setSize(500, 220);
    	Fun.center(frame);
    	frame.setVisible(true);

}

public static void main (String [] args)
{
    // This instance is never shown. It only serves to run main_1, which creates and shows the real
    // window.
    Od20p03 m  = new Od20p03( args ) ;
    m.main_1 (args ) ;
}
 }
