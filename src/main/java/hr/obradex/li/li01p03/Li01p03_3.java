package hr.obradex.li.li01p03;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Torgjed_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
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
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.MaskFormatter;

public class Li01p03_3  extends MyJFrame implements ActionListener
{

  private NumberFormat cijeli_brojevi;

  public static String w_prghelp="Li01p03_3";
  public static String helpDirectory = "";
  public static String databaseDirectory = "";
  public static String sNameOfPdf = "" ;
  public static String acrobatpath = "";
  public static String pdfDirectory= "";
  public static String dbDriver="";
  public static String dbUrl="";
  public static String dbUser="";
  public static String dbPassword="";
  public static Connection con;
  public static String w_poduzece="0";
  public static String w_nivo="0";
  public static String w_skladiste="0";
  public static String w_trgovina="0";
  public static String w_godina="0";
  public static String w_status="0";
  public static String w_operater="";
  protected JLabel poruka;
  public String werrmsg = "";
  public Torgjed_Combo Corgjed;
  public JComboBox poreziCombo = new JComboBox();
  public JFormattedTextField w_sifzir;
  public JFormattedTextField w_sifsjed;
  public JFormattedTextField w_nazsjed;
  public JFormattedTextField w_naziv1;
  public JFormattedTextField w_naziv2;
  public JFormattedTextField w_zirovl;
  public JFormattedTextField w_poziv2;
  public JFormattedTextField w_poziv;
  public JFormattedTextField w_iban;

  public static int wbrojac=0;

  public int     p_nivoorg = 0;

  public String[] porezi;
  public String[] sporezi;
  public static JFrame f1 ;
  static DefaultTableModel _model = new DefaultTableModel();


public Li01p03_3(String[] args) throws ParseException
{

    super.setTitle(Fun.Convert("Brisanje matičnog o virmanima "));

    try {IniXml.IniXml();}
    catch(Exception  ep) { ep.printStackTrace();}

    helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
    dbDriver = IniXml.opcije.get("dbDriver","N/A");
    dbUrl = IniXml.opcije.get("dbUrl","N/A");
    dbUser = IniXml.opcije.get("dbUser","N/A");
    dbPassword = IniXml.opcije.get("dbPassword","N/A");

    try
    {
        String databaseDriverName = dbDriver;
        Class.forName (databaseDriverName).newInstance ();
        con = DriverManager.getConnection ( dbUrl,dbUser,dbPassword);
     }
     catch( Exception  sqle)
     {
       sqle.printStackTrace();
       System.out.println (sqle.getMessage());
     }


    w_poduzece = args[0].trim();



    cijeli_brojevi = NumberFormat.getIntegerInstance();

    cijeli_brojevi.setGroupingUsed(false);


    MaskFormatter  f_naziv30=new MaskFormatter("******************************");
    MaskFormatter  f_naziv20=new MaskFormatter("********************");
    MaskFormatter  f_naziv18=new MaskFormatter("******************");
    DecimalFormat f_sifzir = new DecimalFormat("#0");
    DecimalFormat f_sifsjed = new DecimalFormat("#####0");

    w_sifzir  = new JFormattedTextField(f_sifzir);
    w_sifsjed  = new JFormattedTextField(f_sifsjed);
    w_nazsjed  = new JFormattedTextField(f_naziv18);
    w_naziv1   = new JFormattedTextField(f_naziv30);
    w_naziv2   = new JFormattedTextField(f_naziv30);
    w_zirovl   = new JFormattedTextField(f_naziv20);
    w_poziv2   = new JFormattedTextField(f_sifzir);
    w_poziv    = new JFormattedTextField(f_naziv20);
    w_iban     = new JFormattedTextField(f_naziv20);


    w_sifzir.setValue( new Integer(0));
    w_sifsjed.setValue( new Integer(0));
    w_nazsjed.setValue( new String(" "));
    w_naziv1.setValue( new String(" "));
    w_naziv2.setValue( new String(" "));
    w_zirovl.setValue( new String(" "));
    w_poziv2.setValue( new Integer(0));
    w_poziv.setValue( new String(" "));
    w_iban.setValue( new String(" "));

    JLabel l_sifzir= new JLabel(Fun.Convert( "Šifra žiroračuna"));
    JLabel l_sifsjed= new JLabel(Fun.Convert( "Šifra poslovnice Fine  "));
    JLabel l_nazsjed= new JLabel(Fun.Convert( "Sjedište nalogodavca  "));
    JLabel l_naziv1= new JLabel(Fun.Convert( "Naziv nalogodavca "));
    JLabel l_naziv2= new JLabel(Fun.Convert( "Adresa nalogodavca  "));
    JLabel l_zirovl= new JLabel(Fun.Convert( "Žiro račun vlasnika  "));
    JLabel l_poziv2= new JLabel(Fun.Convert( "Poziv na broj zaduženja  "));
    JLabel l_poziv= new JLabel(Fun.Convert( "Račun obrtika u banci  "));
    JLabel l_iban= new JLabel(Fun.Convert( "IBAN "));

    l_sifzir.setLabelFor(w_sifzir);
    l_sifsjed.setLabelFor(w_sifsjed);
    l_nazsjed.setLabelFor(w_nazsjed);
    l_naziv1.setLabelFor(w_naziv1);
    l_naziv2.setLabelFor(w_naziv2);
    l_zirovl.setLabelFor(w_zirovl);
    l_poziv2.setLabelFor(w_poziv2);
    l_poziv.setLabelFor(w_poziv);
    l_iban.setLabelFor(w_iban);

    w_sifzir.setToolTipText(Fun.Convert("Šifra \u000fdiroračuna"));
    w_sifsjed.setToolTipText(Fun.Convert("Šifra poslovnice Fine "));
    w_nazsjed.setToolTipText(Fun.Convert("Sjedište nalogodavca "));
    w_naziv1.setToolTipText(Fun.Convert("Naziv nalogodavca "));
    w_naziv2.setToolTipText(Fun.Convert("Adresa nalogodavca"));
    w_zirovl.setToolTipText(Fun.Convert("Žiro račun vlasnika "));
    w_poziv2.setToolTipText(Fun.Convert("Poziv na broj zaduženja"));
    w_poziv.setToolTipText(Fun.Convert("Račun obrtika u banci "));
    w_iban.setToolTipText(Fun.Convert("IBAN"));

    w_sifzir.setColumns(3);
    w_sifsjed.setColumns(5);
    w_nazsjed.setColumns(15);
    w_naziv1.setColumns(25);
    w_naziv2.setColumns(25);
    w_zirovl.setColumns(15);
    w_poziv2.setColumns(5);
    w_poziv.setColumns(15);
    w_iban.setColumns(15);

    w_sifzir.setEditable(false);
    w_sifsjed.setEditable(false);
    w_nazsjed.setEditable(false);
    w_naziv1.setEditable(false);
    w_naziv2.setEditable(false);
    w_zirovl.setEditable(false);
    w_poziv2.setEditable(false);
    w_poziv.setEditable(false);
    w_iban.setEditable(false);

    // created before the read so a missing record can be reported
    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

       try
       {
         String sql = "select  * " +
                           " from  tmatvir " +
                          "      where poduzece =    ? " +
                          "   and  sifzir  =    ? ";

         PreparedStatement stmt_read= con.prepareStatement(sql);
         stmt_read.setString(1, w_poduzece);
         stmt_read.setString(2, args[7].trim());
         ResultSet rs = stmt_read.executeQuery();

         if (rs.next())
         {
              w_sifzir.setValue( new Integer(rs.getString("sifzir")));
              w_sifsjed.setValue( new Integer(rs.getString("sifsjed")));
              w_nazsjed.setValue( new String(rs.getString("nazsjed")));
              w_naziv1.setValue( new String(rs.getString("naziv1")));
              w_naziv2.setValue( new String(rs.getString("naziv2")));
              w_zirovl.setValue( new String(rs.getString("zirovl")));
              w_poziv2.setValue( new Integer(rs.getString("poziv2")));
              w_poziv.setValue( new String(rs.getString("poziv")));
              w_iban.setValue( new String(rs.getString("iban")));
          }
          else
          {
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert("Podaci misteriozno nestali !!!!!"));
              w_sifzir.setEditable(false);
              w_sifsjed.setEditable(false);
              w_nazsjed.setEditable(false);
              w_naziv1.setEditable(false);
              w_naziv2.setEditable(false);
              w_zirovl.setEditable(false);
              w_poziv2.setEditable(false);
              w_poziv.setEditable(false);
              w_iban.setEditable(false);
          }

          rs.close();
          stmt_read.close();

       }
       catch(Exception  sqle)
       {
            sqle.printStackTrace();
            System.out.println (sqle.getMessage());
            w_sifzir.setEditable(false);
            w_sifsjed.setEditable(false);
            w_nazsjed.setEditable(false);
            w_naziv1.setEditable(false);
            w_naziv2.setEditable(false);
            w_zirovl.setEditable(false);
            w_poziv2.setEditable(false);
            w_poziv.setEditable(false);
            w_iban.setEditable(false);

       }

    JPanel textControlsPane = new JPanel();

    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();

    c.insets.left=10;
    c.insets.top=2;

    textControlsPane.setLayout(gridbag);

    c.anchor = GridBagConstraints.WEST;
    c.fill = GridBagConstraints.NONE;
    c.weightx = 0.0;

    c.weighty = 0.0;
    c.gridx = 0;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_sifzir, c);
    textControlsPane.add(l_sifzir);

    c.gridx = 1;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifzir, c);
    textControlsPane.add(w_sifzir);

    c.gridx = 0;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_sifsjed, c);
    textControlsPane.add(l_sifsjed);

    c.gridx = 1;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifsjed, c);
    textControlsPane.add(w_sifsjed);

    c.gridx = 0;
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_nazsjed, c);
    textControlsPane.add(l_nazsjed);

    c.gridx = 1;
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_nazsjed, c);
    textControlsPane.add(w_nazsjed);

    c.gridx = 0;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_naziv1, c);
    textControlsPane.add(l_naziv1);

    c.gridx = 1;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_naziv1, c);
    textControlsPane.add(w_naziv1);

    c.gridx = 0;
    c.gridy = 4;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_naziv2, c);
    textControlsPane.add(l_naziv2);

    c.gridx = 1;
    c.gridy = 4;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_naziv2, c);
    textControlsPane.add(w_naziv2);

    c.gridx = 0;
    c.gridy = 5;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_zirovl, c);
    textControlsPane.add(l_zirovl);

    c.gridx = 1;
    c.gridy = 5;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_zirovl, c);
    textControlsPane.add(w_zirovl);

    c.gridx = 0;
    c.gridy = 6;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_iban, c);
    textControlsPane.add(l_iban);

    c.gridx = 1;
    c.gridy = 6;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_iban, c);
    textControlsPane.add(w_iban);

    c.gridx = 0;
    c.gridy = 7;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_poziv2, c);
    textControlsPane.add(l_poziv2);

    c.gridx = 1;
    c.gridy = 7;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_poziv2, c);
    textControlsPane.add(w_poziv2);

    c.gridx = 0;
    c.gridy = 8;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_poziv, c);
    textControlsPane.add(l_poziv);

    c.gridx = 1;
    c.gridy = 8;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_poziv, c);
    textControlsPane.add(w_poziv);

    c.gridwidth = GridBagConstraints.REMAINDER;
    c.anchor = GridBagConstraints.CENTER;
    c.gridx = 0;
    c.gridy = 10;
    gridbag.setConstraints(poruka, c);
    textControlsPane.add(poruka);
    textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
                                                                 BorderFactory.createEmptyBorder(5, 5, 5, 5)));


    JPanel leftPane = new JPanel();
    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);

    leftPane.add(textControlsPane);


    JPanel p = new JPanel();
    JButton wok = new JButton("Briši");
    JButton wcancel = new JButton(Fun.Convert("Clear"));
    JButton whelp = new JButton(Fun.Convert("Pomo}"));

    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_C);
    whelp.setMnemonic(KeyEvent.VK_H);

    wok.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
          poruka.setText(" ");
          mje_matvir();
          Li01p03.pomrefresh();
          wok.setEnabled(false);
      }
    });

    wcancel.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
         clear_data();
      }
    });


    whelp.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent event)
      {
          String[] ppp = new String[1];
          ppp[0]=helpDirectory+"/"+w_prghelp+".pdf";
          try { Fun.run(ppp); }
          catch(Exception e) { e.printStackTrace(); }
      }
    });

    p.add(wok);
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


 public void actionPerformed(ActionEvent e) 
 {
      
}; 


   private boolean clear_data()
   {
        return true;
   }

    private boolean mje_matvir()
    {


          try
          {
              con.setAutoCommit(false);
              PreparedStatement stmt =con.prepareStatement
                  ( "delete from  tmatvir " +
                    "   where poduzece = ? " +
                    "   and  sifzir  = ? ");
              stmt.setString(1, w_poduzece);
              stmt.setString(2, w_sifzir.getText().trim());

              stmt.executeUpdate();
              stmt.close();
              poruka.setForeground(Color.green.darker());
              poruka.setText("Podaci brisani");
              con.commit();

          }
          catch (Exception sqle)
          {
              try
              {
                con.rollback();
                con.setAutoCommit(true);
                System.out.println ("rollback");
                Greska(sqle.getLocalizedMessage());
              }
              catch(Exception e1){}
              return false;
          }
         try { con.setAutoCommit(true); } catch(Exception e) {}
         return true;
    }

    private static void Greska(String errmsg)
    {
        final JOptionPane optionPane = new JOptionPane( errmsg,JOptionPane.WARNING_MESSAGE,JOptionPane.DEFAULT_OPTION);
        optionPane.setIcon(new ImageIcon( "resources/STOP.gif" ));
        final JDialog dialog = new JDialog(f1,Fun.Convert("Gre{ka!!!"), true);
        optionPane.addPropertyChangeListener(
        new PropertyChangeListener()
        {
            public void propertyChange(PropertyChangeEvent e)
            {
                String prop = e.getPropertyName();
                if (dialog.isVisible() && (e.getSource() == optionPane) && (JOptionPane.VALUE_PROPERTY.equals(prop)))
                {
                        dialog.setVisible(false);
                }
            }
        });
        dialog.setContentPane(optionPane);
        dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        dialog.pack();
        dialog.setLocationRelativeTo(f1);
        dialog.setVisible(true);
    }


            public static void main(String[] args) throws ParseException
{

     w_poduzece   = args[0];
     w_nivo       = args[1];
     w_skladiste  = args[2];
     w_trgovina   = args[3];
     w_godina     = args[4];
     w_status     = args[5];
     w_operater   = args[6];

    try {IniXml.IniXml();}
    catch(Exception  ep) { ep.printStackTrace();}

    helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
    dbDriver = IniXml.opcije.get("dbDriver","N/A");
    dbUrl = IniXml.opcije.get("dbUrl","N/A");
    dbUser = IniXml.opcije.get("dbUser","N/A");
    dbPassword = IniXml.opcije.get("dbPassword","N/A");

    try
    {
        String databaseDriverName = dbDriver;
        Class.forName (databaseDriverName).newInstance ();
        con = DriverManager.getConnection ( dbUrl,dbUser,dbPassword);
   }
   catch( Exception  sqle)
   {
     sqle.printStackTrace();
     System.out.println (sqle.getMessage());
   }

   final JFrame frame = new Li01p03_3(args);

   frame.addWindowListener(new WindowAdapter() {
   public void windowClosing(WindowEvent e)
   {

           try
           {
               con.close();
           }catch( Exception  sqle){sqle.printStackTrace();System.out.println (sqle.getMessage());}
   }
   });

    frame.setSize(550,300);
    Fun.center(frame);
    frame.setVisible(true);

}

}
