/*
 * Shows a window that asks for an article code, or part of one, and filters the parent list by it.
 * The constructor copies seven context arguments and reads settings through IniXml. It then opens
 * its own JDBC connection from those settings. OK stores a LIKE condition on t2.sifartc in
 * Mp33p02_1.sql_where and calls parent.pomrefresh(). It then hides and disposes this window and
 * closes the connection. Components are placed by named edge constraints passed to XmFormLayout.
 */
package hr.obradex.mpvp.mp33p02;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class Mp33p02_6 extends MyJFrame implements ActionListener
{
  //---------------------------------------------------------------------
  public    String  w_prghelp="Mp33p02_6";
  public    String  helpDirectory="";
  public    String  databaseDirectory="";
  public    String  sNameOfPdf="";
  public    String  acrobatpath="";
  public    String  pdfDirectory="";

  public    String  dbDriver="";
  public    String  dbUrl="";
  public    String  dbUser="";
  public    String  dbPassword="";
  /**
   * This window's own connection, opened in the constructor and closed by OK or by closing the
   * window.
   */
  public    Connection con;

  public  String p_poduzece = "0";
  public  String p_nivo = "0";
  public  String p_skladiste = "0";
  public  String p_trgovina = "0";
  public  String p_godina = "0";
  public  String p_status = "0";
  public  String p_operater = "";
  //--------------------------------------------

  JLabel   poruka;
  public    String werrmsg="";
  public    JFormattedTextField w_opis ;

  /**
   * Kept so the anonymous listeners can hide and dispose this window and refresh the parent.
   */
  Mp33p02_6 frame;
  Mp33p02_1  parent;

  public Mp33p02_6(String args[], Mp33p02_1 prnt)throws ParseException
{
      super.setTitle("Odaberi šifru ili dio šifre za traženje");
      setSize(450, 150);
      frame = this;
      parent = prnt;

      Fun.center(this);

      // args needs at least seven entries. With fewer, ArrayIndexOutOfBoundsException leaves the
      // constructor, since only ParseException is declared and nothing catches it.
      p_poduzece = args[0];
      p_nivo = args[1];
      p_skladiste = args[2];
      p_trgovina = args[3];
      p_godina = args[4];
      p_status = args[5];
      p_operater = args[6];

      try{
        // A failed settings load is only printed; the lookups below still run, passing "N/A" as
        // their fallback value.
        IniXml.IniXml();
       }
       catch (Exception ep){
        ep.printStackTrace();
      }
      helpDirectory=IniXml.opcije.get("helpDirectory", "N/A");
      databaseDirectory=IniXml.opcije.get("databaseDirectory", "N/A");

      pdfDirectory=IniXml.opcije.get("pdfDirectory", "N/A");
      acrobatpath=IniXml.opcije.get("acrobatpath", "N/A");

      dbDriver=IniXml.opcije.get("dbDriver", "N/A");
      dbUrl=IniXml.opcije.get("dbUrl", "N/A");
      dbUser=IniXml.opcije.get("dbUser", "N/A");
      dbPassword=IniXml.opcije.get("dbPassword", "N/A");

      try {
          String databaseDriverName = dbDriver;
          // Loads the driver class named in the settings. If loading or connecting fails, the
          // error is printed and con stays null, so each later close lands in its catch.
          Class.forName(databaseDriverName).newInstance();

          con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
      }
      catch(Exception sqle) {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
       }


        // Closing the window closes this dialog's connection; OK closes it itself, since dispose
        // does not trigger windowClosing.
        addWindowListener(new WindowAdapter() {
			    public void windowClosing(WindowEvent e) {
                try {
                    con.close();
                }
                      catch(Exception sqle) {
                        sqle.printStackTrace();
                        System.out.println(sqle.getMessage());
                      }
			    }
		});
//------------------------------------------------------------------------------------------------
    MaskFormatter f_naziv  = new MaskFormatter("**************************************************");
    // Fifty positions, each accepting any character, so input is capped at 50 characters.
    w_opis  = new JFormattedTextField(f_naziv);
    w_opis.setValue(new String(""));

    JLabel   l_opis  = new JLabel(Fun.Convert("Šifra ili dio šifre artikla"));
    l_opis.setLabelFor(w_opis);
    w_opis.setToolTipText(Fun.Convert("Šifra artikla"));
    w_opis.setColumns(20);
    w_opis.requestFocus();


    poruka   = new JLabel(" ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    // A darker green is used for the message text.
    poruka.setForeground(Color.green.darker());

    //--------------------------------------------------------------------------------------------
    JPanel textControlsPane = new JPanel();

    //------------------------------------------------------------------------------------
   JButton wok = new JButton("OK");
   JButton wcancel = new JButton(Fun.Convert("Clear"));
   JButton whelp = new JButton(Fun.Convert("Pomo}"));

   wok.setMnemonic('O');
   wcancel.setMnemonic('C');
   whelp.setMnemonic('H');

		wok.addActionListener(new ActionListener() {

        public void actionPerformed(ActionEvent e) {

        poruka.setText(" ");
            // A blank field gives a filter of a single space, which leaves the parent unfiltered.
            if (w_opis.getText().trim().compareTo("")==0){

              Mp33p02_1.sql_where = " ";

            } else {

              // quotes doubled so the search text stays inside the SQL literal
              Mp33p02_1.sql_where = " and upper(t2.sifartc) like '%"   + w_opis.getText().toUpperCase().trim().replace("'", "''") + "%' ";
            }

        // The parent refreshes with the new filter before this window is disposed and its
        // connection closed.
        parent.pomrefresh();
            frame.setVisible(false); //you can't see me!
            frame.dispose();
            try {
                con.close();
            }
            catch(Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }


			}
		});

		wcancel.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {

           	}
		});

		whelp.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent event) {
                // Builds a one-element argument array with the help PDF path for Fun.run; failures
                // are only printed.
                String[] ppp ={helpDirectory+"/"+w_prghelp +".pdf"};
                   try {
                       Fun.run(ppp);
                   }
                   catch (Exception e) {
                       e.printStackTrace();
                   }
			}
		});

    // The message label sits in a one-cell grid inside a panel 590 wide and 20 high.
    JPanel por  = new JPanel();

    por.setLayout(new GridLayout());
    por.add(poruka);

    por.setPreferredSize(new Dimension(590, 20));

    // Each string ties an edge of a named component to another edge, plus or minus pixels. The
    // label is 20 from the top and 60 from the left. The field runs from 20 right of the label to
    // 20 from the right edge. OK sits 8 above the bottom, ending 20 left of centre, with Clear and
    // Help chained 4 apart.
    String[] constraints =
        {
        "l_opis.top=form.top+20"
        ,"l_opis.left=form.left+60"

        ,"w_opis.top=l_opis.top"
        ,"w_opis.left=l_opis.right+20"
        ,"w_opis.right=form.right-20"

        ,"por.bottom=wcancel.top-4"
        ,"por.hcenter=form.hcenter"

        ,"wok.bottom=form.bottom-8"
        ,"wok.right=form.hcenter-20"


        , "wcancel.bottom=wok.bottom"
        , "wcancel.top=wok.top"
        , "wcancel.left=wok.right+4"


        , "whelp.bottom=wcancel.bottom"
        , "whelp.top=wcancel.top"
        , "whelp.left=wcancel.right+4"


        };
    XmFormLayout mfm = new XmFormLayout(constraints);

    mfm.setDebug(false);

    textControlsPane.setLayout(mfm);

    textControlsPane.setPreferredSize(new Dimension(300, 300));
    // The names given to add must match those in the constraint strings for the layout to place
    // each component.
    textControlsPane.add("l_opis"                   ,l_opis);
      textControlsPane.add("w_opis"                   ,w_opis);
    textControlsPane.add("por"                  ,por);

    textControlsPane.add("wcancel"                  ,wcancel);
    textControlsPane.add("whelp"                    ,whelp);
     textControlsPane.add("wok"                      ,wok);

    setContentPane(textControlsPane);
  //---------------------------------------------------------------------------------
  } //   end of constructor

	/**
	 * Required by ActionListener; the buttons use their own listeners.
	 */
	public void actionPerformed(ActionEvent e) {
	}

   /**
    * The extra parameter means the JVM cannot start here; a ParseException from the mask is passed
    * on to the caller.
    */
   public static void main(String args[], Mp33p02_1 prnt)throws ParseException {
   Mp33p02_6 fr = new Mp33p02_6(args ,prnt);
   fr.setVisible(true);
  }
}
