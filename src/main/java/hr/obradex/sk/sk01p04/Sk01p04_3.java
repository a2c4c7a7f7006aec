/*
 * Shows one notary record, found by the code in args[7] and the company in args[0], in read-only
 * fields, and deletes that record from table tjbiljeznik when OK is pressed. The constructor loads
 * settings through IniXml, opens a JDBC connection, reads the record's name and builds the Swing
 * layout. The OK handler calls del_indik, which reuses the same connection, and on success asks
 * the parent window to refresh. The connection stays open for the frame's lifetime and is closed
 * when the window is closing.
 */
package hr.obradex.sk.sk01p04;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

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
import java.sql.Statement;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Sk01p04_3 extends MyJFrame implements ActionListener {
     String w_prghelp = "Sk01p04";
     String helpDirectory = "";
     String databaseDirectory = "";
     String sNameOfPdf = "";
     String acrobatpath = "";
     String pdfDirectory = "" ;
     String dbDriver = "";
     String dbUrl = "";
     String dbUser = "";
     String dbPassword = "";
     /**
      * Opened once in the constructor and shared by the initial read and the delete; it stays null
      * if opening fails.
      */
     Connection con;


     /**
      * Filled from args[0] to args[6]; w_poduzece limits both the read and the delete to one
      * company.
      */
     String  w_poduzece = "0";
     String  w_nivo = "0";
     String  w_skladiste = "0";
     String  w_trgovina = "0";
        String  w_godina = "0";
        String  w_status = "0";
     String  w_operater = "";
     protected JLabel poruka;
     String  werrmsg = "";
     JFormattedTextField    w_sifra;
     JFormattedTextField    w_naziv;
     Sk01p04_3         f1;
     /**
      * May be null; when set, its pomrefresh is called after a successful delete.
      */
     Sk01p04 parent = null;


    /**
     * args must hold at least eight entries; args[7] must parse as an int, because the parse at
     * 127 is outside any try and would throw out of the constructor.
     */
    public Sk01p04_3(String[] args, Sk01p04 prnt ) {
        super.setTitle("Brisanje javnog bilje\u017enika");
        parent = prnt;
        f1 = this;
        f1.setSize( 750, 200 );
        w_poduzece = args[0];
        w_nivo = args[1];
        w_skladiste = args[2];
        w_trgovina = args[3];
        w_godina = args[4];
        w_status = args[5];
        w_operater = args[6];
	   // Settings must be loaded before opcije is read; a load failure is only printed, and each
	   // lookup then gets the "N/A" fallback passed to it.
	   try    {
		      IniXml.IniXml();
	     }
	   catch (Exception ep){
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

	    // A failure here is only printed and leaves con null, so the read below fails into its
	    // catch and the delete later returns false.
	    try
        {
		    String databaseDriverName=dbDriver;
		    Class.forName(databaseDriverName).newInstance();
            con=DriverManager.getConnection(dbUrl,dbUser,dbPassword);

		 }
           catch(Exception sqle)
           {
             sqle.printStackTrace();
             System.out.println(sqle.getMessage());
           }


    // Any exception on close is ignored, including the one from a null connection.
    f1.addWindowListener( new WindowAdapter() {
        public void windowClosing(WindowEvent e)
        {
         try
         {
          con.close();
         }
         catch (Exception e1){;}
        }});

     Fun.center(f1);
      // The "##0" pattern formats without grouping, so a code of 1234 shows as "1234", which
      // parseInt in del_indik can read back from the field text.
      DecimalFormat f_sifra_vt = new DecimalFormat( "##0" );
           w_sifra    = new JFormattedTextField(f_sifra_vt);
           w_naziv  = new JFormattedTextField();
           w_sifra.setValue( new Integer(0));
           w_naziv.setValue(new String(""));

           JLabel l_sifra_vt = new JLabel(Fun.Convert("[ifra  : "));
           JLabel l_naziv   = new JLabel(   Fun.Convert("Naziv  : "));

           l_sifra_vt.setLabelFor(w_sifra);
           l_naziv.setLabelFor(w_naziv);

           w_sifra.setToolTipText(Fun.Convert("[ifra "));
           w_naziv.setToolTipText(Fun.Convert("Naziv "));

         // The delete reads the code from this field's text, so the value set here decides which
         // row is removed.
         w_sifra.setValue( new Integer( Integer.parseInt(args[7]) ));
                  poruka = new JLabel(" ");
         try
         {
           String sql = "select * from tjbiljeznik         where sifbilj = ?" +
                        "        and poduzece  = ?";
             PreparedStatement stmt_read = con.prepareStatement(sql);
             stmt_read.setInt(1, Integer.parseInt(args[7].trim()));
             stmt_read.setInt(2, Integer.parseInt(w_poduzece.trim()));
             ResultSet rs=stmt_read.executeQuery();
           // Only the first matching row is used; with no match the message turns red and the name
           // stays empty.
           if (rs.next()) {
             w_naziv.setValue( rs.getString("nazbilj"));
           }
           else {
           poruka.setForeground(Color.red);
           poruka.setText(Fun.Convert("Bilje\u017enik/ca misteriozno nestao/la :) "));
           }
   	       rs.close();
   	       stmt_read.close();

         }
           catch(Exception sqle)
           {
             sqle.printStackTrace();
             System.out.println(sqle.getMessage());
           }
        // Both fields are read-only, so the delete always targets the record loaded above.
        w_sifra.setEditable(false);
        w_naziv.setEditable(false);

        w_sifra.setColumns(5);
        w_naziv.setColumns(35);
                poruka.setHorizontalAlignment(JLabel.CENTER);
                poruka.setForeground(Color.red);

           poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();

        textControlsPane.setLayout(gridbag);

        // Labels go in column 0 aligned right and fields in column 1 aligned left; the constraint
        // object is reused, so each setting carries over until it is changed.
        c.anchor = GridBagConstraints.EAST;
        c.fill = GridBagConstraints.NONE;

        c.weightx = 0.0;
        c.weighty = 0.0;

        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
      gridbag.setConstraints(l_sifra_vt, c);
      textControlsPane.add(l_sifra_vt);


        c.gridx = 0;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_naziv, c);
        textControlsPane.add(l_naziv);



        c.anchor = GridBagConstraints.WEST;
        c.gridx = 1;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifra, c);
        textControlsPane.add(w_sifra);

        c.gridx = 1;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_naziv, c);
        textControlsPane.add(w_naziv);


        // Rows 2 to 13 hold nothing and GridBagLayout gives empty rows no height, so the message
        // sits directly below the name row and spans both columns.
        c.gridwidth = GridBagConstraints.REMAINDER;
                   c.anchor = GridBagConstraints.CENTER;
                   c.gridx = 0;
                  c.gridy = 14;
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
   JButton wok = new JButton("OK");
   JButton wcancel = new JButton(Fun.Convert("Clear"));
   JButton whelp = new JButton(Fun.Convert("Pomo}"));
   wok.setMnemonic(KeyEvent.VK_O);
   wcancel.setMnemonic(KeyEvent.VK_C);
   whelp.setMnemonic(KeyEvent.VK_H);
   // On a failed delete the handler returns with the message blank; on success it refreshes the
   // parent, shows a green message and disables OK, so the same row cannot be deleted twice.
   wok.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){

             poruka.setText(" ");
             if ( del_indik() )
             ;
            else
            return;
             if (parent != null){
                parent.pomrefresh();}
             poruka.setForeground(Color.green.darker());
            poruka.setText(Fun.Convert("Podaci brisani !"));
            wok.setEnabled(false);
            }}
        );

   wcancel.addActionListener(new ActionListener(){
        public void actionPerformed(ActionEvent e){
                 clear_data();
         }}
    );

   whelp.addActionListener(new ActionListener(){
        public void actionPerformed(ActionEvent A)
        {
          // Opens helpDirectory/Sk01p04.pdf through Fun.run; failures are only printed.
          String[] ppp =  {helpDirectory + "/" + w_prghelp + ".pdf"};
        try{
            Fun.run(ppp);
          }
          catch (Exception e){
          e.printStackTrace();
        }
        }
        }
    );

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
        Fun.center(this);
        }

    public void actionPerformed(ActionEvent e) {


    }


    private boolean clear_data(){
          return true;
      }
   /**
    * Deletes rows matching the shown code and the company, and returns true even when no row
    * matched, because the update count is not checked; any exception, including a null connection
    * or an unparsable code, is printed and gives false.
    */
   private boolean del_indik(){
        try {
            String sql =  "delete from tjbiljeznik " +
            "   where sifbilj  = ?" +
            "   and poduzece = ?" ;
            PreparedStatement stmt =
            con.prepareStatement(sql);
            stmt.setInt(1, Integer.parseInt(w_sifra.getText().trim()));
            stmt.setInt(2, Integer.parseInt(w_poduzece.trim()));
            stmt.executeUpdate();
            stmt.close();
          return true;
    }
    catch( Exception sqle)
      {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
         return false;
      }

     }

    /**
     * Having two parameters, this is not a JVM entry point; it is a static helper that builds the
     * frame and shows it.
     */
    public static void main( String[] args , Sk01p04 prnt) {
     Sk01p04_3 tf = new Sk01p04_3(args, prnt);
        tf.setVisible(true);
    }
}
